package base.downloader.core;

/** Told on the main thread what the DownloadManager's tasks do. */
public interface DownloadListener {

    /** isSucc: the file is complete; otherwise the record's status says why it stopped (3 failed, 4 paused). */
    void onComplete(boolean isSucc, DownloadRecord downloadBean);

    /**
     * Told when a task starts downloading.
     */
    void onStart(DownloadRecord downloadBean);

    /**
     * Told once per task added, after older ones for that user and package are dropped.
     */
    void onTaskCreated(DownloadRecord downloadBean);
}
