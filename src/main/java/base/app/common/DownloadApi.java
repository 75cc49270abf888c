/*
 * Wraps the server's download-record endpoints. Every call starts from a map holding uid and
 * token, adds its own fields and posts the form through HttpUtil, which answers on the main
 * thread. Only deleteRecord reads the answer itself, turning a reply whose code is 1 into
 * RequestCallback.onSuccess. The other calls hand the raw reply to the caller's HttpUtil.Callback,
 * or to nobody when that callback is null.
 */
package base.app.common;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import base.app.common.util.HttpUtil;
import base.app.common.util.LogUtil;

/** The download records kept by the app's server for each user. */
public class DownloadApi {

    /** Told when the server accepted a request (code 1). */
    public interface RequestCallback {
        void onSuccess();
    }

    /**
     * A new map per call, so each request can add its own fields without touching another
     * request's.
     */
    private static Map<String, String> params(String uid, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        return params;
    }

    public static void getDownloadList(String uid, String token, HttpUtil.Callback callback) {
        HttpUtil.post("/download/list", params(uid, token), callback);
    }

    public static void addDownloadRecord(String uid, String token, String gameId, String packageName, int versionNumber, String url, HttpUtil.Callback callback) {
        Map<String, String> params = params(uid, token);
        params.put("game_id", gameId);
        params.put("package_name", packageName);
        // Sent as decimal text, e.g. 12 becomes "12", since every form value is a string.
        params.put("version_number", String.valueOf(versionNumber));
        params.put("path", url);
        HttpUtil.post("/download/add", params, callback);
    }

    public static void updateDownloadRecord(String uid, String token, int id, String status, HttpUtil.Callback callback) {
        Map<String, String> params = params(uid, token);
        params.put("id", String.valueOf(id));
        params.put("status", status);
        HttpUtil.post("/download/status", params, callback);
    }

    /** The same status update as updateDownloadRecord, with nobody waiting for the answer. */
    public static void reportStatus(String uid, String token, int id, String status) {
        updateDownloadRecord(uid, token, id, status, null);
    }

    public static void deleteRecord(String uid, String token, int id, final RequestCallback callback) {
        Map<String, String> params = params(uid, token);
        params.put("id", String.valueOf(id));
        HttpUtil.post("/download/delete", params, new HttpUtil.Callback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // optInt gives 0 when code is missing or not a number, so only an explicit 1
                    // calls back. A reply that is not JSON lands in the catch and is logged
                    // together with the reply text.
                    if (new JSONObject(response).optInt("code") == 1) {
                        callback.onSuccess();
                    }
                } catch (JSONException e) {
                    LogUtil.log("删除下载记录失败：" + response);
                }
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }
}
