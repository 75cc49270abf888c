/*
 * Base for Robolectric tests of Download4Activity against a local DownloadServer. startServer runs
 * before each test. The test seeds server records and SDK provider rows, then open starts the
 * screen from the intent Download4Activity.launch builds and waits out the loading dialog. click
 * and rows find list rows by game name. stopAll destroys the screen, deletes the tasks and records
 * DownloadManager.getInstance() lists, and stops the server.
 */
package com.telvafen.dabaoapp.download;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvafen.dabaoapp.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import base.app.common.provider.ProviderUris;
import base.app.common.widget.dialog.LoadingDialog;
import base.downloader.core.DownloadManager;
import base.downloader.core.DownloadRecord;
import base.downloader.core.DownloadTask;
import stubs.server.DownloadServer;

/** The server stand-in on the app's configured address, and the download screen opened as the app opens it. */
public abstract class ScreenFixture {
    /**
     * JUnit builds one instance per test, so tests get uids 7001, 7002 and so on, and the server's
     * per-uid records never mix between tests.
     */
    private static int lastUid = 7000;

    protected final Application app = RuntimeEnvironment.getApplication();
    protected final String uid = String.valueOf(++lastUid);
    protected DownloadServer server;
    protected ActivityController<Download4Activity> controller;
    protected Download4Activity activity;

    @Before
    public void startServer() throws Exception {
        int port = Uri.parse(app.getString(R.string.server_url)).getPort();
        // Relative paths resolve against the working directory, so the tests must run from the
        // project root.
        server = new DownloadServer(port, new File("stubs/server/games.json"), new File("target/games")).start();
    }

    @After
    public void stopAll() {
        if (controller != null) {
            // Null when the test never called open.
            controller.pause().stop().destroy();
        }
        DownloadManager manager = DownloadManager.getInstance();
        for (DownloadTask task : manager.getTasks()) {
            task.delete();
        }
        for (DownloadRecord record : manager.getRecords()) {
            manager.clearHistory(record);
        }
        server.stop();
    }

    /** A server record of the game for this uid, with the given status; returns its id. */
    protected int seed(int gameId, int status) {
        // Null keeps the game's version_number from games.json. add appends the record with status
        // 1, so the last one is the one to restatus. A gameId missing from games.json appends
        // nothing, so an earlier record is changed instead, or an empty list throws
        // IndexOutOfBoundsException.
        server.add(uid, gameId, null);
        List<com.telvafen.dabaoapp.bean.DownloadActBean> records = server.records(uid);
        records.get(records.size() - 1).setStatus(status);
        return records.get(records.size() - 1).getId();
    }

    /** A row of the SDK version table, as a game's SDK writes it through the provider. */
    protected void sdkRow(String packageName, String subject, int gameId, int version, int maxVersion) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("subject", subject);
        values.put("game_id", gameId);
        // Points at hero.apk on the same local server, which serves paths under /files/ from
        // target/games.
        values.put("path", "http://127.0.0.1:" + Uri.parse(app.getString(R.string.server_url)).getPort() + "/files/hero.apk");
        values.put("sdkVersionCode", version);
        values.put("sdkMaxVersionCode", maxVersion);
        app.getContentResolver().insert(ProviderUris.SDK_UPDATE_URI, values);
    }

    /** Opens the screen with the extras Download4Activity.launch gives it and waits for the list request to end. */
    protected Download4Activity open() {
        // Robolectric does not start the activity that launch asks for; the caller's shadow
        // records the Intent, so the screen gets exactly the extras launch sets.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Download4Activity.launch(caller, uid, "token-" + uid);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(Download4Activity.class, intent).setup();
        activity = controller.get();
        // Returns once no LoadingDialog is showing, which happens at the first check if none was
        // ever shown.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        return activity;
    }

    /** Runs the main looper until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Up to 1000 rounds, about 10 s of sleeping. Each round runs the tasks posted to the main
        // looper, then checks the condition, then sleeps so background threads can progress; a
        // condition already true returns after one idle.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Clicks a button of the row that shows the game's name. */
    protected static void click(RecyclerView list, String name, int buttonId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matches the tv_name text exactly and clicks in the first matching row; a child
            // without tv_name throws NullPointerException.
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                row.findViewById(buttonId).performClick();
                return;
            }
        }
        fail("no row " + name);
    }

    /** Each row's name and state as the list shows them. */
    protected static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // One space joins the two texts: tv_name "A" and tv_state "B" give "A B".
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_state)).getText());
        }
        return rows;
    }
}
