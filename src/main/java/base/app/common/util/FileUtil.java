package base.app.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    /** True when the path names an existing file (a folder does not count). */
    public static boolean exists(String path) {
        // False both for a missing path and for a folder.
        return new File(path).isFile();
    }

    /**
     * The folder that holds an APK of the given package: dir itself first, then the other folders
     * beside it (the other users' download folders). "" when none has one.
     */
    public static String findFileDir(Context context, String dir, String packageName) {
        // dir is searched first, then its sibling folders, e.g. /x/u1, then /x/u2 and /x/u3.
        File start = new File(dir);
        List<File> dirs = new ArrayList<>();
        dirs.add(start);
        File[] siblings = start.getAbsoluteFile().getParentFile().listFiles();
        if (siblings != null) {
            for (File sibling : siblings) {
                if (sibling.isDirectory() && !sibling.equals(start.getAbsoluteFile())) {
                    dirs.add(sibling);
                }
            }
        }
        for (File folder : dirs) {
            File[] files = folder.listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                // Only names ending in lowercase ".apk" are read.
                if (!file.getName().endsWith(".apk")) {
                    continue;
                }
                // An archive that cannot be read gives null and is skipped.
                PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
                if (info != null && packageName.equals(info.packageName)) {
                    // The first folder with a matching package wins.
                    return folder.getPath();
                }
            }
        }
        return "";
    }
}
