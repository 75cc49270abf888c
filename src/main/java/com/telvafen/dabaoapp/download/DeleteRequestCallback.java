/*
 * Runs once the local task has deleted itself. It asks DownloadApi to delete the server record for
 * the task id, with DeleteCompleteCallback updating the screen, and reports status "4" for that
 * id.
 */
package com.telvafen.dabaoapp.download;

import base.downloader.core.DownloadTask;
import base.app.common.DownloadApi;
import base.app.common.widget.dialog.LoadingDialog;

public class DeleteRequestCallback implements DownloadTask.DeleteCallback {
    public final DeleteClickListener listener;
    public final DownloadTask task;
    public final int position;
    public final LoadingDialog dialog;

    public DeleteRequestCallback(DeleteClickListener listener, DownloadTask task, int position, LoadingDialog dialog) {
        this.listener = listener;
        this.task = task;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onDeleted() {
        DownloadApi.deleteRecord(listener.activity.uid, listener.activity.token, this.task.id, new DeleteCompleteCallback(this));
        // The status report goes out right after the delete request and does not wait for its
        // result.
        DownloadApi.reportStatus(listener.activity.uid, listener.activity.token, this.task.id, "4");
    }
}
