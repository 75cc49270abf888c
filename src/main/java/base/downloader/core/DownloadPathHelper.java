package base.downloader.core;

import android.content.Context;

import java.io.File;

public class DownloadPathHelper {

    /** One download folder per user, beside the other users' folders. */
    public static String getDownloadDir(Context context, String uid) {
        // The uid becomes the folder's name under the app's "download" folder.
        return new File(context.getExternalFilesDir("download"), uid).getAbsolutePath();
    }
}
