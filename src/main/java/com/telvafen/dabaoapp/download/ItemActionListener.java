package com.telvafen.dabaoapp.download;

import android.text.TextUtils;

import modules.downloader.core.DownloadHistory;
import modules.downloader.core.DownloadTaskManager;
import modules.app.base.ApiClient;
import modules.app.base.adapter.FinishedAdapter;
import modules.app.base.installer.ApkInstaller;
import modules.app.base.stats.EventReporter;
import modules.app.base.util.FileUtil;
import modules.app.base.util.ToastUtil;
import modules.app.base.widget.dialog.LoadingDialog;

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
        final DownloadHistory item = Download4Activity.getFinishedTasks(activity).get(position);
        ApiClient.deleteRecord(Download4Activity.getUid(this.activity), Download4Activity.getToken(this.activity), item.recordId, new RedownloadRequestCallback(this, item, dialog));
    }

    @Override
    public void onItemInstall(final int position) {
        DownloadHistory item = Download4Activity.getFinishedTasks(activity).get(position);
        try {
            //检测文件是否已被删除
            DownloadHistory historyData = Download4Activity.getFinishedTasks(activity).get(position);
            if (FileUtil.exists(historyData.dirPath + File.separator + historyData.fileName)) {
                ApkInstaller.install(activity, historyData.dirPath + File.separator + historyData.fileName);
                EventReporter.report(EventReporter.INSTALL_EVENT, historyData.gameId);
            } else {
                String fileName = FileUtil.findFileDir(activity, Download4Activity.getDownloadDir(activity), historyData.packageName);
                //在其他目录下也没找到
                if (TextUtils.isEmpty(fileName)) {
                    ToastUtil.showWithDuration(activity, "文件不存在或损坏，已重新下载", 0);
                    //remove history data from list,if any
                    Download4Activity.getFinishedTasks(activity).remove(item);
                    DownloadTaskManager.getInstance().clearHistory(
                            item
                    );
                    //resume download
                    activity.resumeDownload(
                            Download4Activity.getUid(activity),
                            Download4Activity.getToken(activity),
                            historyData.recordId,
                            historyData.appName,
                            historyData.fileName,
                            historyData.downloadUrl,
                            historyData.packageName,
                            historyData.gameId,
                            historyData.extra
                    );
                }//在其他目录下找到了
                else {
                    ApkInstaller.install(activity, fileName + File.separator + historyData.fileName);
                    EventReporter.report(EventReporter.INSTALL_EVENT, historyData.gameId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
