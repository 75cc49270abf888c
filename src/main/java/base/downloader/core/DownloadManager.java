/*
 * Keeps one process-wide list of running tasks and a separate list of records. A finished task is
 * dropped from the tasks, but its record stays as history until it is cleared, deleted or
 * replaced. Tasks call add, finished, remove and the notify methods. Changes to the two lists run
 * under the manager's lock, and every listener call is posted to the main thread, where listeners
 * are told in the order they were added.
 */
package base.downloader.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's downloads: the running tasks and the records of every download, finished ones included. */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Copy-on-write, so listeners can be added or removed while a notification loops over them,
     * without locking.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final List<DownloadTask> tasks = new ArrayList<>();
    private final List<DownloadRecord> records = new ArrayList<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public synchronized boolean isDownloading(String uid) {
        for (DownloadTask task : tasks) {
            if (task.uid.equals(uid) && task.record.status == DownloadRecord.STATUS_DOWNLOADING) {
                return true;
            }
        }
        return false;
    }

    /** The tasks not finished yet: downloading, paused or failed. */
    public synchronized Collection<DownloadTask> getTasks() {
        // A copy taken under the lock, so callers can loop over it while tasks change.
        return new ArrayList<>(tasks);
    }

    public synchronized List<DownloadRecord> getRecords() {
        return new ArrayList<>(records);
    }

    /**
     * The record starts as waiting with the given fields; its other text fields start empty and
     * its last number starts at 0.
     */
    public DownloadTask.Builder newTask(int id, String url, String name, String packageName, String gameId, String uid, String dir, int versionCode) {
        return new DownloadTask.Builder(this, new DownloadRecord(id, "", url, name, packageName, gameId, uid, dir,
                DownloadRecord.STATUS_WAITING, versionCode, "", "", 0));
    }

    /** Forgets the record; its file stays. */
    public synchronized void clearHistory(DownloadRecord record) {
        records.remove(record);
    }

    /** Forgets the record and removes its file. */
    public void deleteHistory(DownloadRecord record, DownloadTask.DeleteCallback callback) {
        clearHistory(record);
        // The callback runs right after this, on the caller's thread, whether or not a file was
        // there to delete.
        new File(record.dirPath, record.fileName).delete();
        callback.onDeleted();
    }

    synchronized void add(DownloadTask task) {
        // A new task replaces any earlier one for the same uid and package: old tasks are deleted
        // and old records dropped, looping over copies so the lists can change meanwhile. E.g.
        // starting a game again for the same user leaves one task and one record for it.
        for (DownloadTask old : new ArrayList<>(tasks)) {
            if (old.uid.equals(task.uid) && old.packageName.equals(task.packageName)) {
                old.delete();
            }
        }
        for (DownloadRecord old : new ArrayList<>(records)) {
            if (old.uid.equals(task.uid) && old.packageName.equals(task.packageName)) {
                records.remove(old);
            }
        }
        tasks.add(task);
        records.add(task.record);
        final DownloadRecord record = task.record;
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    listener.onTaskCreated(record);
                }
            }
        });
    }

    /**
     * The record stays in records, which is how finished downloads remain listed.
     */
    synchronized void finished(DownloadTask task) {
        tasks.remove(task);
    }

    synchronized void remove(DownloadTask task) {
        tasks.remove(task);
        records.remove(task.record);
    }

    void notifyStart(final DownloadRecord record) {
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    listener.onStart(record);
                }
            }
        });
    }

    void notifyComplete(final boolean isSucc, final DownloadRecord record) {
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    listener.onComplete(isSucc, record);
                }
            }
        });
    }

    void post(Runnable runnable) {
        // A Handler on the main looper, so listeners run on the main thread whichever thread made
        // the call.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
