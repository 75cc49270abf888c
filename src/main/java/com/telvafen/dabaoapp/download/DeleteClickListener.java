/*
 * Handles a delete tap on a running download: it shows a loading dialog and asks the task at that
 * position to delete itself, passing the dialog and position on to DeleteRequestCallback.
 */
package com.telvafen.dabaoapp.download;

import base.downloader.core.DownloadTask;
import base.app.common.adapter.DownloadingAdapter;
import base.app.common.widget.dialog.LoadingDialog;

public class DeleteClickListener implements DownloadingAdapter.OnDeleteListener {
    public final Download4Activity activity;

    public DeleteClickListener(Download4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteClick(int position) {
        final LoadingDialog dialog = new LoadingDialog(activity, "正在请求中");
        dialog.show();
        // The position indexes activity.downloadingTasks, so it has to match the adapter's current
        // order.
        final DownloadTask task = activity.downloadingTasks.get(position);
        task.delete(new DeleteRequestCallback(this, task, position, dialog));
    }
}
