package base.downloader.core;

import android.text.TextUtils;

/** What is known of one game's download: where it comes from, where it goes and how far it got. */
public class DownloadRecord {
    /**
     * Values kept in status; isFinished tests only STATUS_FINISHED.
     */
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_PAUSED = 4;

    public int id;
    public String fileName;
    public String url;
    public String name;
    public String packageName;
    public String gameId;
    public String uid;
    public String dirPath;
    public int status;
    public int versionCode;
    public String versionName;
    public String icon;
    public long size;
    /** 2: the download updates a game that is already installed. */
    public int updateStatus;

    /** Without a file name the file is named as the downloader names it: the game's name with ".apk". */
    public DownloadRecord(int id, String fileName, String url, String name, String packageName, String gameId, String uid,
                          String dirPath, int status, int versionCode, String versionName, String icon, long size) {
        // updateStatus takes no parameter: it stays 0 until a finished task copies its own value
        // in.
        this.id = id;
        // A null or empty fileName becomes name plus ".apk". For example, 星海征途 gives 星海征途.apk, the
        // file the screen tests look for.
        this.fileName = TextUtils.isEmpty(fileName) ? name + ".apk" : fileName;
        this.url = url;
        this.name = name;
        this.packageName = packageName;
        this.gameId = gameId;
        this.uid = uid;
        this.dirPath = dirPath;
        this.status = status;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.icon = icon;
        this.size = size;
    }

    public boolean isFinished() {
        return status == STATUS_FINISHED;
    }
}
