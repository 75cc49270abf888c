package com.telvafen.dabaoapp.download;

import modules.downloader.core.DownloadTask;
import modules.app.base.ApiClient;
import modules.app.base.widget.dialog.LoadingDialog;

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
        ApiClient.deleteRecord(Download4Activity.getUid(listener.activity), Download4Activity.getToken(listener.activity), this.task.recordId, new DeleteCompleteCallback(this));
        ApiClient.reportStatus(Download4Activity.getUid(listener.activity), Download4Activity.getToken(listener.activity), this.task.recordId, "4");
    }
}
