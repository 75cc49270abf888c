/*
 * Runs last when a running download is deleted, once the server has confirmed that its record is
 * gone. It stops progress tracking for the package, broadcasts the package name, then either
 * resets the version status and reloads, or removes the single row. It closes the dialog that
 * DeleteClickListener opened.
 */
package com.telvafen.dabaoapp.download;

import base.app.common.DownloadApi;
import base.app.common.db.SdkVersionDao;

import org.simple.eventbus.EventBus;

public class DeleteCompleteCallback implements DownloadApi.RequestCallback {
    public final DeleteRequestCallback requestCallback;

    public DeleteCompleteCallback(DeleteRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onSuccess() {
        if (requestCallback.listener.activity.progressCallback != null) {
            requestCallback.listener.activity.progressCallback.removeTask(requestCallback.task.packageName);
        }
        EventBus.getDefault().post(requestCallback.task.packageName, "event_tag_delete_dl_task");
        //更新类型的任务
        if (2 == requestCallback.task.updateStatus) {
            SdkVersionDao.updateStatus(requestCallback.listener.activity, requestCallback.task.packageName, 1);
            EventBus.getDefault().post(requestCallback.task.packageName, "EVENT_TAG_DL_UPDATE_TASK");
            requestCallback.listener.activity.reloadDownloadList();
        } else {
            // The task is removed by object, while the removal animation uses the position saved
            // at click time.
            requestCallback.listener.activity.downloadingTasks.remove(requestCallback.task);
            requestCallback.listener.activity.downloadAdapter.notifyItemRemoved(requestCallback.position);
            requestCallback.listener.activity.refreshViews();
        }
        requestCallback.dialog.dismiss();
    }
}
