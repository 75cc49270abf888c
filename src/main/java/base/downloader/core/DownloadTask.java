/*
 * Runs one record's download and keeps the record's status in step with it. start() marks the
 * record downloading, tells the manager and the listener, then copies the url's body into
 * dirPath/fileName on a new thread. pause() and delete() end that thread by bumping generation and
 * cutting the connection. Progress and the outcome are posted back through the manager, and each
 * posted step first checks that its generation is still current, so a stopped run never overwrites
 * a later state.
 */
package base.downloader.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads one record's url over HTTP into its folder, on a thread of its own. */
public class DownloadTask {

    public interface DeleteCallback {
        void onDeleted();
    }

    /** Told on the main thread as the bytes come in, and as the task starts, pauses or fails. */
    public interface ProgressListener {
        void onProgress(DownloadTask task);
    }

    public final DownloadRecord record;
    /**
     * Copied from the record when the task is built; later changes to the record do not reach
     * these four fields.
     */
    public int id;
    public String packageName;
    public String uid;
    public int versionCode;
    /**
     * Not read from the record; end copies it into the record, and only when the download
     * succeeds.
     */
    public int updateStatus;
    /**
     * Written by the download thread and read elsewhere, hence volatile; start resets it to 0, so
     * each run counts from the first byte.
     */
    public volatile long downloadedSize;

    private final DownloadManager manager;
    private ProgressListener progressListener;
    /** Counts the starts and stops: a download thread whose number is no longer current gives up. */
    private volatile int generation;
    /**
     * Set by the download thread so that stop, called from another thread, can disconnect it and
     * unblock a pending read.
     */
    private volatile HttpURLConnection connection;

    DownloadTask(DownloadManager manager, DownloadRecord record) {
        this.manager = manager;
        this.record = record;
        this.id = record.id;
        this.packageName = record.packageName;
        this.uid = record.uid;
        this.versionCode = record.versionCode;
    }

    private File getFile() {
        return new File(record.dirPath, record.fileName);
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void start() {
        // A second start while running would spawn a second thread, so it is ignored.
        if (record.status == DownloadRecord.STATUS_DOWNLOADING) {
            return;
        }
        record.status = DownloadRecord.STATUS_DOWNLOADING;
        // The request asks for no byte range, so a resumed download begins again from byte 0.
        downloadedSize = 0;
        // Captured before the thread starts: generation goes 1 on the first start, 2 on a pause
        // and 3 on the next start, so the old thread, holding 1, quits at its next chunk.
        final int current = ++generation;
        manager.notifyStart(record);
        changed();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(current);
            }
        }, "download-" + packageName).start();
    }

    public void resume() {
        start();
    }

    public void pause() {
        // Only a running download can be paused; paused, failed or finished records are left
        // alone.
        if (record.status != DownloadRecord.STATUS_DOWNLOADING) {
            return;
        }
        stop();
        record.status = DownloadRecord.STATUS_PAUSED;
        manager.notifyComplete(false, record);
        changed();
    }

    private void changed() {
        // Read once, so a release() between the null check and the call cannot leave a null to
        // call.
        ProgressListener listener = progressListener;
        if (listener != null) {
            listener.onProgress(this);
        }
    }

    /** Leaves the download running and stops telling the screen's row about it. */
    public void release() {
        progressListener = null;
    }

    public void delete() {
        delete(null);
    }

    /** Stops the download, removes its file and forgets the task and its record. */
    public void delete(DeleteCallback callback) {
        // Stopping first makes the thread quit at its next chunk instead of writing on after the
        // file is gone.
        stop();
        getFile().delete();
        manager.remove(this);
        if (callback != null) {
            callback.onDeleted();
        }
    }

    private void stop() {
        generation++;
        HttpURLConnection conn = connection;
        if (conn != null) {
            // Breaks a blocked read; the IOException that follows reaches end(), which drops it
            // because the generation has moved on.
            conn.disconnect();
        }
    }

    private void download(final int current) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(record.url).openConnection();
            connection = conn;
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            long total = conn.getContentLengthLong();
            // An unknown length reads as -1, and the record then keeps its earlier size.
            if (total > 0) {
                record.size = total;
            }
            File dir = new File(record.dirPath);
            dir.mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(getFile())) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // A paused or deleted task stops here and returns without calling end, leaving
                    // the record's status to whoever stopped it.
                    if (current != generation) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    downloadedSize += n;
                    // One post per chunk; the runnable checks generation again because it may run
                    // after a pause.
                    manager.post(new Runnable() {
                        @Override
                        public void run() {
                            if (current == generation) {
                                changed();
                            }
                        }
                    });
                }
            }
            end(current, true);
        } catch (IOException e) {
            end(current, false);
        }
    }

    /** On the main thread, unless the task was paused, deleted or started again meanwhile. */
    private void end(final int current, final boolean complete) {
        manager.post(new Runnable() {
            @Override
            public void run() {
                if (current != generation) {
                    return;
                }
                connection = null;
                // On success changed() is not called here; the task goes to manager.finished
                // instead.
                if (complete) {
                    record.status = DownloadRecord.STATUS_FINISHED;
                    record.updateStatus = updateStatus;
                    manager.finished(DownloadTask.this);
                } else {
                    record.status = DownloadRecord.STATUS_FAILED;
                    changed();
                }
                manager.notifyComplete(complete, record);
            }
        });
    }

    /**
     * Adjusts the record before the task exists; build must come last, since the task copies
     * packageName from the record when it is constructed.
     */
    public static class Builder {
        private final DownloadManager manager;
        private final DownloadRecord record;

        Builder(DownloadManager manager, DownloadRecord record) {
            this.manager = manager;
            this.record = record;
        }

        public Builder setIcon(String icon) {
            record.icon = icon;
            return this;
        }

        public Builder setPackageName(String packageName) {
            record.packageName = packageName;
            return this;
        }

        /** The new task takes the place of any task or record of the same user and game. */
        public DownloadTask build() {
            DownloadTask task = new DownloadTask(manager, record);
            manager.add(task);
            return task;
        }
    }
}
