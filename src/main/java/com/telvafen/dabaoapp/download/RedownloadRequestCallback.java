package com.telvafen.dabaoapp.download;

import modules.downloader.core.DownloadHistory;
import modules.downloader.core.DownloadTaskManager;
import modules.app.base.ApiClient;
import modules.app.base.widget.dialog.LoadingDialog;

public class RedownloadRequestCallback implements ApiClient.RequestCallback {
    public final ItemActionListener listener;
    public final DownloadHistory item;
    public final LoadingDialog dialog;

    public RedownloadRequestCallback(ItemActionListener listener, DownloadHistory item, LoadingDialog dialog) {
        this.listener = listener;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        DownloadTaskManager.getInstance().deleteHistory(this.item, new RedownloadCompleteCallback(this));
    }
}
