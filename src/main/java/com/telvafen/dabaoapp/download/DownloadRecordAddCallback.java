package com.telvafen.dabaoapp.download;

import com.telvafen.dabaoapp.bean.SDKUpdateBean;

import modules.downloader.core.DownloadTask;
import modules.downloader.core.DownloadTaskManager;
import modules.app.base.util.HttpUtil;
import modules.app.base.util.LogUtil;
import modules.app.base.util.ToastUtil;

import org.simple.eventbus.EventBus;

public class DownloadRecordAddCallback implements HttpUtil.ResponseCallback {
    public final DownloadTaskCreateCallback taskCallback;
    public final int id;
    public final String response;

    public DownloadRecordAddCallback(DownloadTaskCreateCallback callback, int id, String result) {
        this.taskCallback = callback;
        this.id = id;
        this.response = result;
    }

    @Override
    public void onResponse(String result) {
        DownloadTaskManager manager = Download4Activity.getDownloadManager(taskCallback.activity);
        DownloadTask.Builder builder = manager.newTaskBuilder(id,
                taskCallback.fileName,
                taskCallback.appName,
                taskCallback.packageName,
                taskCallback.versionName,
                taskCallback.uid,
                Download4Activity.getDownloadDir(taskCallback.activity),
                taskCallback.type
        );
        builder.setExtra(taskCallback.extra);
        builder.setTaskType(2);
        DownloadTask task = builder.build();
        task.save();
        LogUtil.log("更新-下载记录增加成功" + response);
        ToastUtil.show(taskCallback.activity, taskCallback.appName + ",已添加到下载列表");

        //更新下载列表
        Download4Activity.getDownloadingTasks(taskCallback.activity).add(task);
        Download4Activity.getDownloadAdapter(taskCallback.activity).notifyDataSetChanged();
        //更新UpdateList
        for (int i = 0; i < Download4Activity.getUpdateList(taskCallback.activity).size(); i++) {
            SDKUpdateBean bean = Download4Activity.getUpdateList(taskCallback.activity).get(i);
            if (task.packageName.equals(bean.getPackage_name())) {
                Download4Activity.getUpdateList(taskCallback.activity).remove(i);
                Download4Activity.getUpdateAdapter(taskCallback.activity).notifyItemRemoved(i);
                break;
            }
        }

        EventBus.getDefault().post(task.packageName, "EVENT_TAG_DL_PAUSE_RESUME");
    }

    @Override
    public void onError(String errorResult) {
        //do nothing
    }
}
