/*
 * Handles the server reply to a request to create a download for an update. It makes sure the
 * per-user download directory exists, then parses the JSON reply. Codes 1 and 233 lead to a record
 * update for the returned id, which continues in DownloadRecordAddCallback; any other code shows
 * the server message. The constructor fields carry the app details that the next callback uses to
 * build the task.
 */
package com.telvafen.dabaoapp.download;

import android.text.TextUtils;

import base.downloader.core.DownloadPathHelper;
import base.app.common.DownloadApi;
import base.app.common.util.HttpUtil;
import base.app.common.util.LogUtil;
import base.app.common.util.ToastUtil;

import java.io.File;

import org.json.JSONObject;

public class DownloadTaskCreateCallback implements HttpUtil.Callback {
    public final Download4Activity activity;
    public final String appName;
    public final String uid;
    public final String token;
    public final String url;
    public final String packageName;
    public final String gameId;
    public final int versionCode;
    public final String icon;

    public DownloadTaskCreateCallback(
            Download4Activity activity,
            String appName,
            String uid,
            String token,
            String url,
            String packageName,
            String gameId,
            int versionCode,
            String icon
    ) {
        this.activity = activity;
        this.appName = appName;
        this.uid = uid;
        this.token = token;
        this.url = url;
        this.packageName = packageName;
        this.gameId = gameId;
        this.versionCode = versionCode;
        this.icon = icon;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // The directory is resolved only while downloadDir is empty, so the first reply sets
            // it for the activity and later replies reuse it.
            if (TextUtils.isEmpty(activity.downloadDir)) {
                activity.downloadDir = DownloadPathHelper.getDownloadDir(activity, uid);
                File file = new File(activity.downloadDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
            final JSONObject json = new JSONObject(result);
            // A reply with no code defaults to 0 and goes to the message branch.
            int code = json.optInt("code", 0);
            String message = json.optString("message");

            // Both codes are handled the same way, as success.
            if (code == 1 || code == 233) {
                // If the reply has no response object, optJSONObject returns null and the next
                // line throws, which the catch below turns into the failure toast.
                JSONObject response = json.optJSONObject("response");
                int id = response.optInt("id");
                DownloadApi.updateDownloadRecord(uid, token, id, "1", new DownloadRecordAddCallback(this, id, result));
            } else {
                ToastUtil.show(activity, message);
            }
        } catch (Exception e) {
            // Malformed JSON lands here as a JSONException, so the user sees the same failure
            // toast as for a network error.
            e.printStackTrace();
            ToastUtil.show(activity, appName + ",创建下载任务失败");
        }
    }

    @Override
    public void onError(String errorResult) {
        // Transport failures only log and toast, so no record update or task follows.
        LogUtil.log("更新-下载记录增加失败" + errorResult);
        ToastUtil.show(activity, appName + ",创建下载任务失败");
    }
}
