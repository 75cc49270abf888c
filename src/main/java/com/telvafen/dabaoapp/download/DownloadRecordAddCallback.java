/*
 * Runs when the server accepts the download-record update sent by DownloadTaskCreateCallback. It
 * builds and starts a DownloadTask from the values that callback captured, adds the task to the
 * downloading list, removes the matching entry from the update list and broadcasts the package
 * name. onError does nothing, so a failed request creates no task.
 */
package com.telvafen.dabaoapp.download;

import com.telvafen.dabaoapp.bean.SDKUpdateBean;

import base.downloader.core.DownloadTask;
import base.downloader.core.DownloadManager;
import base.app.common.util.HttpUtil;
import base.app.common.util.LogUtil;
import base.app.common.util.ToastUtil;

import org.simple.eventbus.EventBus;

public class DownloadRecordAddCallback implements HttpUtil.Callback {
    public final DownloadTaskCreateCallback taskCallback;
    public final int id;
    public final String response;

    public DownloadRecordAddCallback(DownloadTaskCreateCallback callback, int id, String result) {
        this.taskCallback = callback;
        this.id = id;
        this.response = result;
    }

    @Override
    public void onSuccess(String result) {
        DownloadManager manager = taskCallback.activity.downloadManager;
        // The id from the server response becomes the task id, and the files go to the download
        // directory that DownloadTaskCreateCallback resolved.
        DownloadTask.Builder builder = manager.newTask(id,
                taskCallback.url,
                taskCallback.appName,
                taskCallback.packageName,
                taskCallback.gameId,
                taskCallback.uid,
                taskCallback.activity.downloadDir,
                taskCallback.versionCode
        );
        builder.setIcon(taskCallback.icon);
        DownloadTask task = builder.build();
        // The status is set before start, so that deleting this task later takes the update branch
        // in the delete callbacks.
        task.updateStatus = 2;
        task.start();
        LogUtil.log("更新-下载记录增加成功" + result);
        ToastUtil.show(taskCallback.activity, taskCallback.appName + ",已添加到下载列表");

        //更新下载列表
        taskCallback.activity.downloadingTasks.add(task);
        // A full refresh is used, since the task was appended at the end of the list.
        taskCallback.activity.downloadAdapter.notifyDataSetChanged();
        //更新UpdateList
        for (int i = 0; i < taskCallback.activity.updateList.size(); i++) {
            // Linear scan by package name; break stops at the first match, so at most one update
            // entry is removed and its index i is what gets animated.
            SDKUpdateBean bean = taskCallback.activity.updateList.get(i);
            if (task.packageName.equals(bean.getPackage_name())) {
                taskCallback.activity.updateList.remove(i);
                taskCallback.activity.updateAdapter.notifyItemRemoved(i);
                break;
            }
        }

        // Other screens listening on this tag receive the package name of the task that just
        // started.
        EventBus.getDefault().post(task.packageName, "EVENT_TAG_DL_PAUSE_RESUME");
    }

    @Override
    public void onError(String errorResult) {
        //do nothing
    }
}
