package stubs.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvafen.dabaoapp.R;
import com.telvafen.dabaoapp.download.Download4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import base.app.common.provider.ProviderUris;

/**
 * The start (README): starts the server stand-in, gives the uid one record in each section, opens
 * the download screen under Robolectric as Download4Activity.launch opens it and prints what it
 * shows. Run it by name: mvn -B test -Dtest=StartDownloadScreen -Duid=... -Dtoken=...
 */
@RunWith(RobolectricTestRunner.class)
public class StartDownloadScreen {

    @Test
    public void start() throws Exception {
        String uid = System.getProperty("uid", "8001");
        String token = System.getProperty("token", "demo-token");
        Context app = RuntimeEnvironment.getApplication();
        String serverUrl = app.getString(R.string.server_url);
        DownloadServer server = new DownloadServer(Uri.parse(serverUrl).getPort(),
                new File("stubs/server/games.json"), new File("target/games")).start();
        try {
            server.fileDelayMs = 200;
            int[][] seeds = {{101, 1}, {103, 2}, {102, 3}};
            for (int[] seed : seeds) {
                server.add(uid, seed[0], null);
                List<com.telvafen.dabaoapp.bean.DownloadActBean> records = server.records(uid);
                records.get(records.size() - 1).setStatus(seed[1]);
            }
            ContentValues row = new ContentValues();
            row.put("package_name", "com.example.hero");
            row.put("subject", "武侠群英");
            row.put("game_id", 104);
            row.put("path", serverUrl + "/files/hero.apk");
            row.put("sdkVersionCode", 1);
            row.put("sdkMaxVersionCode", 5);
            app.getContentResolver().insert(ProviderUris.SDK_UPDATE_URI, row);

            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            Download4Activity.launch(caller, uid, token);
            Intent intent = shadowOf(caller).getNextStartedActivity();
            Download4Activity screen = Robolectric.buildActivity(Download4Activity.class, intent).setup().get();
            for (int i = 0; i < 1000 && screen.downloadTitleTv.getText().length() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("== 下载管理, uid " + uid + " ==");
            print(screen.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /** Every visible text in screen order, a line per text; a list's rows a line each. */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                collect(list.getChildAt(i), texts);
                System.out.println("    " + String.join(" | ", texts));
            }
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
