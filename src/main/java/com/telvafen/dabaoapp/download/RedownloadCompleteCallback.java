package com.telvafen.dabaoapp.download;

import modules.downloader.core.DownloadTask;
import modules.app.base.database.DbUtil;

import org.simple.eventbus.EventBus;

public class RedownloadCompleteCallback implements DownloadTask.DeleteCallback {
    public final RedownloadRequestCallback requestCallback;

    public RedownloadCompleteCallback(RedownloadRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onDeleted() {
        if (Download4Activity.getProgressCallback(requestCallback.listener.activity) != null) {
            Download4Activity.getProgressCallback(requestCallback.listener.activity).removeTask(requestCallback.item.packageName);
        }
        EventBus.getDefault().post(requestCallback.item.packageName, "event_tag_delete_dl_task");
        //更新类型的任务
        if (2 == requestCallback.item.taskType) {
            DbUtil.updatePackageState(requestCallback.listener.activity, requestCallback.item.packageName, 1);
            EventBus.getDefault().post(requestCallback.item.packageName, "EVENT_TAG_DL_UPDATE_TASK");
            requestCallback.listener.activity.reloadDownloadList();
        } else {
            Download4Activity.getFinishedTasks(requestCallback.listener.activity).remove(requestCallback.item);
            Download4Activity.getFinishedAdapter(requestCallback.listener.activity).notifyDataSetChanged();
            requestCallback.listener.activity.refreshViews();
        }
        requestCallback.dialog.dismiss();
    }
}
