/*
 * Tests what each row button on the download screen does, against the fixture's server and the
 * local SDK table. Each test seeds records and opens the screen, clicks a row's tv_action or
 * tv_delete by game name, then polls until the server's status calls, the activity's task lists
 * and the files on disk settle. Installed games are faked through Robolectric's package manager,
 * and package broadcasts are delivered by idling the main looper.
 */
package com.telvafen.dabaoapp.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.telvafen.dabaoapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import base.app.common.config.DbConstants;
import base.app.common.db.SdkVersionDao;
import base.downloader.core.DownloadPathHelper;

@RunWith(RobolectricTestRunner.class)
public class RowActionsTest extends ScreenFixture {

    private File apk(String name) {
        // Where the screen keeps a game's apk: the user's download folder, with the file named
        // after the game.
        return new File(DownloadPathHelper.getDownloadDir(app, uid), name + ".apk");
    }

    private String installerPath() {
        // Takes the next started activity off the queue, so each call checks a new launch.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", intent.getType());
        return intent.getData().getPath();
    }

    private void installed(String packageName) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // Registers a main launcher activity for the package, so the package manager lists it and
        // can resolve a launch intent for it.
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    @Test
    public void deletingADownloadingRowStopsItAndDeletesTheServerRecord() {
        server.fileDelayMs = 300;
        int star = seed(101, 1);
        open();
        // The 300 ms delay and the wait for the file make the delete hit a download still in
        // progress.
        waitFor(() -> apk("星海征途").exists());
        click(activity.downloadRecycler, "星海征途", R.id.tv_delete);
        // Deleting shows a loading dialog, which closes once the server has been sent status 4 for
        // the record.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing() && server.statusCalls.contains(star + "=4"));
        assertNull(server.record(uid, star));
        assertFalse(apk("星海征途").exists());
        assertTrue(activity.downloadingTasks.isEmpty());
        assertEquals("正在下载（0）", activity.downloadTitleTv.getText().toString());
    }

    @Test
    public void updateButtonAddsOrResetsTheRecordAndDeletingTheUpdatePutsItBack() {
        server.fileDelayMs = 300;
        // Game 102 already has a finished record, game 104 has none and game 999 is unknown to the
        // server.
        int dragon = seed(102, 2);
        sdkRow("com.example.hero", "武侠群英", 104, 1, 5);
        sdkRow("com.example.dragon", "龙城霸业", 102, 1, 4);
        sdkRow("com.example.none", "无此游戏", 999, 1, 2);
        open();
        assertEquals(List.of("武侠群英 可更新", "龙城霸业 可更新", "无此游戏 可更新"), rows(activity.updateRecycler));

        click(activity.updateRecycler, "武侠群英", R.id.tv_action);
        waitFor(() -> activity.downloadingTasks.size() == 1);
        // An update for a game with no record adds a second server record at status 1, and the
        // task is flagged as an update with updateStatus 2.
        assertEquals(1, server.records(uid).get(1).getStatus());
        assertEquals(2, activity.downloadingTasks.get(0).updateStatus);
        assertEquals(List.of("龙城霸业 可更新", "无此游戏 可更新"), rows(activity.updateRecycler));

        click(activity.updateRecycler, "龙城霸业", R.id.tv_action);
        // For a game that has a record, that record is reset to 1 instead of a new one being
        // added, and its SDK row is marked 2.
        waitFor(() -> server.record(uid, dragon).getStatus() == 1 && activity.downloadingTasks.size() == 2);
        assertEquals(List.of("无此游戏 可更新"), rows(activity.updateRecycler));
        assertEquals(2, SdkVersionDao.queryAll(app, DbConstants.SDK_VERSION_TABLE).get(1).getUpdateStatus());

        click(activity.updateRecycler, "无此游戏", R.id.tv_action);
        // The server's refusal shows as a toast and adds no task.
        waitFor(() -> "游戏不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, activity.downloadingTasks.size());

        click(activity.downloadRecycler, "武侠群英", R.id.tv_delete);
        // Deleting the update download returns the game to 待更新 and sets its SDK row back to 1.
        waitFor(() -> rows(activity.updateRecycler).contains("武侠群英 可更新"));
        assertEquals(1, SdkVersionDao.queryAll(app, DbConstants.SDK_VERSION_TABLE).get(0).getUpdateStatus());
    }

    @Test
    public void installingAWaitingGameFindsItsApkOrDownloadsItAgain() throws Exception {
        int star = seed(101, 1);
        seed(103, 2);
        // Only 仙境传说's apk is placed by hand; 星海征途's comes from its own download.
        apk("仙境传说").getParentFile().mkdirs();
        Files.copy(new File("target/games/fairy.apk").toPath(), apk("仙境传说").toPath());
        open();
        waitFor(() -> activity.finishedTasks.size() == 2);

        click(activity.finishedRecycler, "仙境传说", R.id.tv_action);
        assertEquals(apk("仙境传说").getPath(), installerPath());
        click(activity.finishedRecycler, "星海征途", R.id.tv_action);
        assertEquals(apk("星海征途").getPath(), installerPath());

        // Moved to a sibling of the user's download folder, the apk is still found there.
        File elsewhere = new File(apk("星海征途").getParentFile().getParentFile(), "other/星海征途.apk");
        elsewhere.getParentFile().mkdirs();
        Files.move(apk("星海征途").toPath(), elsewhere.toPath());
        click(activity.finishedRecycler, "星海征途", R.id.tv_action);
        assertEquals(elsewhere.getPath(), installerPath());

        // With no copy anywhere, the click starts a new download (status 1), and the game is back
        // under 待安装 when it finishes.
        elsewhere.delete();
        server.fileDelayMs = 100;
        click(activity.finishedRecycler, "星海征途", R.id.tv_action);
        assertEquals("文件不存在或损坏，已重新下载", ShadowToast.getTextOfLatestToast());
        waitFor(() -> server.statusCalls.contains(star + "=1") && activity.finishedTasks.size() == 2);
        assertEquals(List.of("仙境传说 待安装", "星海征途 待安装"), rows(activity.finishedRecycler));
    }

    @Test
    public void deletingAWaitingGameRemovesRecordAndFile() {
        int star = seed(101, 1);
        open();
        waitFor(() -> activity.finishedTasks.size() == 1);
        // Deleting a waiting game removes both its server record and its apk.
        click(activity.finishedRecycler, "星海征途", R.id.tv_delete);
        waitFor(() -> activity.finishedTasks.isEmpty());
        assertNull(server.record(uid, star));
        assertFalse(apk("星海征途").exists());
        assertEquals(0, activity.finishedRecycler.getChildCount());
    }

    @Test
    public void installedGamesOpenOrDownloadAgain() throws Exception {
        // hero and fairy are at status 3 and installed, dragon at 4 and not installed; fairy's SDK
        // row makes its installed copy count as out of date.
        int hero = seed(104, 3);
        int dragon = seed(102, 4);
        int fairy = seed(103, 3);
        installed("com.example.hero");
        installed("com.example.fairy");
        sdkRow("com.example.fairy", "仙境传说", 103, 1, 2);
        open();

        click(activity.installRecycler, "武侠群英", R.id.tv_action);
        // Opening an installed game launches it with arouseType 1, sends it a SYJ_ACTION_SEND_DATA
        // broadcast and reports status 3.
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.hero", launch.getComponent().getPackageName());
        assertEquals(1, launch.getIntExtra("arouseType", 0));
        Intent data = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("SYJ_ACTION_SEND_DATA", data.getAction());
        assertEquals("com.example.hero", data.getPackage());
        waitFor(() -> server.statusCalls.contains(hero + "=3"));

        // A status-4 record whose package is not installed is downloaded again and leaves the
        // installed list.
        click(activity.installRecycler, "龙城霸业", R.id.tv_action);
        waitFor(() -> server.statusCalls.contains(dragon + "=1") && activity.installedBeans.size() == 2);

        click(activity.installRecycler, "仙境传说", R.id.tv_action);
        // An out-of-date installed game is downloaded anew instead of launched, so no activity
        // starts.
        assertEquals("检测到已安装的版本太低，自动下载新版本", ShadowToast.getTextOfLatestToast());
        waitFor(() -> server.statusCalls.contains(fairy + "=1"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void packageBroadcast(String action, String packageName) {
        // Idling the main looper delivers the broadcast to the screen's receiver before the next
        // step.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void packageBroadcastsReloadOnlyForListedGames() {
        seed(103, 2);
        int hero = seed(104, 3);
        open();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Changes to a package with no record, and the removal of a game waiting to install, open
        // no new loading dialog, so nothing reloads.
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.other");
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.other");
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.fairy");
        assertSame(loading, ShadowDialog.getLatestDialog());

        // Adding a listed game's package reloads, which shows as a new loading dialog.
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.fairy");
        Dialog reload = ShadowDialog.getLatestDialog();
        assertNotSame(loading, reload);
        waitFor(() -> !reload.isShowing());

        // A removal marked as replacing is ignored; the plain removal of an installed game reloads
        // and sends status 4.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.hero"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(reload, ShadowDialog.getLatestDialog());
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.hero");
        assertNotSame(reload, ShadowDialog.getLatestDialog());
        waitFor(() -> server.statusCalls.contains(hero + "=4"));
    }

    @Test
    public void recreatingTheScreenKeepsUidAndToken() {
        open();
        // recreate destroys and rebuilds the activity, so uid and token must survive the rebuild.
        controller.recreate();
        activity = controller.get();
        assertEquals(uid, activity.uid);
        assertEquals("token-" + uid, activity.token);
    }
}
