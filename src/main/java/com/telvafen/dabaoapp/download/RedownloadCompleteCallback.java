/*
 * Runs last when a finished download is deleted, after its local history is gone. It mirrors
 * DeleteCompleteCallback but works on finishedTasks. It drops progress tracking, broadcasts the
 * package name, then either resets the version status and reloads or removes the entry, and closes
 * the dialog.
 */
package com.telvafen.dabaoapp.download;

import base.downloader.core.DownloadTask;
import base.app.common.db.SdkVersionDao;

import org.simple.eventbus.EventBus;

public class RedownloadCompleteCallback implements DownloadTask.DeleteCallback {
    public final RedownloadRequestCallback requestCallback;

    public RedownloadCompleteCallback(RedownloadRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onDeleted() {
        if (requestCallback.listener.activity.progressCallback != null) {
            requestCallback.listener.activity.progressCallback.removeTask(requestCallback.item.packageName);
        }
        EventBus.getDefault().post(requestCallback.item.packageName, "event_tag_delete_dl_task");
        //更新类型的任务
        if (2 == requestCallback.item.updateStatus) {
            SdkVersionDao.updateStatus(requestCallback.listener.activity, requestCallback.item.packageName, 1);
            EventBus.getDefault().post(requestCallback.item.packageName, "EVENT_TAG_DL_UPDATE_TASK");
            requestCallback.listener.activity.reloadDownloadList();
        } else {
            requestCallback.listener.activity.finishedTasks.remove(requestCallback.item);
            // A full refresh is used because no position is carried for finished items.
            requestCallback.listener.activity.finishedAdapter.notifyDataSetChanged();
            requestCallback.listener.activity.refreshViews();
        }
        // The dialog from onItemDelete is closed only here, once both deletions have completed.
        requestCallback.dialog.dismiss();
    }
}
