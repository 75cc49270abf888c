/*
 * Handles actions on finished downloads. Delete shows a dialog and asks the server to delete the
 * record, then continues in RedownloadRequestCallback and RedownloadCompleteCallback. Install
 * first tries the recorded path and then a lookup by package name under downloadDir. If neither
 * finds the file, it drops the history entry and starts the download again.
 */
package com.telvafen.dabaoapp.download;

import android.text.TextUtils;
import android.widget.Toast;

import base.downloader.core.DownloadRecord;
import base.downloader.core.DownloadManager;
import base.app.common.DownloadApi;
import base.app.common.adapter.FinishedAdapter;
import base.app.common.install.ApkInstaller;
import base.app.common.stats.EventStats;
import base.app.common.util.FileUtil;
import base.app.common.util.ToastUtil;
import base.app.common.widget.dialog.LoadingDialog;

import java.io.File;

public class ItemActionListener implements FinishedAdapter.OnItemActionListener {
    public final Download4Activity activity;

    public ItemActionListener(Download4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDelete(int position) {
        final LoadingDialog dialog = new LoadingDialog(activity, "正在请求中");
        dialog.show();
        final DownloadRecord item = activity.finishedTasks.get(position);
        // The server record is deleted first; local history is removed only after that request
        // succeeds.
        DownloadApi.deleteRecord(this.activity.uid, this.activity.token, item.id, new RedownloadRequestCallback(this, item, dialog));
    }

    @Override
    public void onItemInstall(final int position) {
        DownloadRecord item = activity.finishedTasks.get(position);
        try {
            //检测文件是否已被删除
            if (FileUtil.exists(item.dirPath + File.separator + item.fileName)) {
                // The recorded dirPath and fileName are joined with the platform separator to
                // build the path checked above.
                ApkInstaller.install(activity, item.dirPath + File.separator + item.fileName);
                EventStats.report(EventStats.INSTALL, item.gameId);
            } else {
                // An empty result means no directory holding this package's file was found.
                String fileDir = FileUtil.findFileDir(activity, activity.downloadDir, item.packageName);
                //在其他目录下也没找到
                if (TextUtils.isEmpty(fileDir)) {
                    // The toast tells the user the download is restarting, since the steps below
                    // remove the entry and resume it.
                    ToastUtil.showWithDuration(activity, "文件不存在或损坏，已重新下载", Toast.LENGTH_SHORT);
                    //remove history data from list,if any
                    activity.finishedTasks.remove(item);
                    // History is cleared locally after the entry leaves finishedTasks, and the
                    // download is resumed with the record's own id and details.
                    DownloadManager.getInstance().clearHistory(
                            item
                    );
                    //resume download
                    activity.resumeDownload(
                            activity.uid,
                            activity.token,
                            item.id,
                            item.url,
                            item.name,
                            item.icon,
                            item.packageName,
                            item.gameId,
                            item.versionCode
                    );
                }//在其他目录下找到了
                else {
                    // Only the directory changes; the file name is still the recorded fileName.
                    ApkInstaller.install(activity, fileDir + File.separator + item.fileName);
                    EventStats.report(EventStats.INSTALL, item.gameId);
                }
            }
        } catch (Exception e) {
            // Any failure during lookup or install ends in a generic install-failed toast.
            e.printStackTrace();
            ToastUtil.show(activity, "安装失败");
        }
    }
}
