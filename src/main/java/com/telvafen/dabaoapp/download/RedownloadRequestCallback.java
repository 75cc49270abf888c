/*
 * Runs after the server deletes the record of a finished download. It then deletes the local
 * history for that item through DownloadManager, and RedownloadCompleteCallback updates the screen
 * afterwards.
 */
package com.telvafen.dabaoapp.download;

import base.downloader.core.DownloadRecord;
import base.downloader.core.DownloadManager;
import base.app.common.DownloadApi;
import base.app.common.widget.dialog.LoadingDialog;

public class RedownloadRequestCallback implements DownloadApi.RequestCallback {
    public final ItemActionListener listener;
    public final DownloadRecord item;
    public final LoadingDialog dialog;

    public RedownloadRequestCallback(ItemActionListener listener, DownloadRecord item, LoadingDialog dialog) {
        this.listener = listener;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        DownloadManager.getInstance().deleteHistory(this.item, new RedownloadCompleteCallback(this));
    }
}
