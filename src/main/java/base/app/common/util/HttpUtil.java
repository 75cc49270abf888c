/*
 * Sends form-encoded POST requests to the server. post queues a task on one background thread,
 * which builds the body, waits for the reply and then, if a callback was given, posts either the
 * body or an error message to a main-thread Handler. Any exception, including a status other than
 * 200, becomes onError.
 */
package base.app.common.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Form POSTs to the app's server, one at a time in the order sent; callbacks run on the main thread. */
public class HttpUtil {
    /** The server's address, set from the app's settings when it starts. */
    public static String baseUrl = "";

    /**
     * One worker thread, so a slow request delays every request sent after it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onSuccess(String response);

        void onError(String errMsg);
    }

    public static void post(final String path, final Map<String, String> params, final Callback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error = null;
                try {
                    body = request(baseUrl + path, params);
                } catch (Exception e) {
                    // String.valueOf turns a null message into "null", so errMsg is never null
                    // after an exception and the error branch below is still taken.
                    error = String.valueOf(e.getMessage());
                }
                // Without a callback the request still runs; only its result is dropped.
                if (callback == null) {
                    return;
                }
                final String result = body, errMsg = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errMsg == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(errMsg);
                        }
                    }
                });
            }
        });
    }

    private static String request(String url, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        // Pairs are joined with & in the map's iteration order, each key and value URL-encoded as
        // UTF-8. For example, uid "a b" and id 7 give uid=a+b and id=7, joined in either order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten seconds each to connect and to wait for data.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            // Any other status, e.g. 404, throws "HTTP 404", which post passes on to onError.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                // The body is gathered in 4096-byte reads and decoded as UTF-8 only once, at the
                // end, so a multi-byte character split across reads stays intact.
                return bytes.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
