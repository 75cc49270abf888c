package com.telvafen.dabaoapp.download;

import modules.app.base.ApiClient;
import modules.app.base.database.DbUtil;

import org.simple.eventbus.EventBus;

public class DeleteCompleteCallback implements ApiClient.RequestCallback {
    public final DeleteRequestCallback requestCallback;

    public DeleteCompleteCallback(DeleteRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onSuccess() {
        if (Download4Activity.getProgressCallback(requestCallback.listener.activity) != null) {
            Download4Activity.getProgressCallback(requestCallback.listener.activity).removeTask(requestCallback.task.packageName);
        }
        EventBus.getDefault().post(requestCallback.task.packageName, "event_tag_delete_dl_task");
        //更新类型的任务
        if (2 == requestCallback.task.taskType) {
            DbUtil.updatePackageState(requestCallback.listener.activity, requestCallback.task.packageName, 1);
            EventBus.getDefault().post(requestCallback.task.packageName, "EVENT_TAG_DL_UPDATE_TASK");
            requestCallback.listener.activity.reloadDownloadList();
        } else {
            Download4Activity.getDownloadingTasks(requestCallback.listener.activity).remove(requestCallback.task);
            Download4Activity.getDownloadAdapter(requestCallback.listener.activity).notifyItemRemoved(requestCallback.position);
            requestCallback.listener.activity.refreshViews();
        }
        requestCallback.dialog.dismiss();
    }
}
