/*
 * Drives the download screen against the fixture's server. Each test seeds server-side records for
 * the test user with seed, may add local SDK rows with sdkRow, opens the screen, then reads back
 * section titles, rows and server calls. Downloads run on their own threads, so tests poll with
 * waitFor, and fileDelayMs slows file serving when a download must still be running at assertion
 * time. Progress percentages are masked as n% because their values depend on timing.
 */
package com.telvafen.dabaoapp.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import com.telvafen.dabaoapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import base.app.common.widget.dialog.InstallConfirmDialog;
import base.downloader.core.DownloadPathHelper;

@RunWith(RobolectricTestRunner.class)
public class DownloadScreenTest extends ScreenFixture {

    @Test
    public void openingSortsTheServerRecordsIntoSections() {
        // A 200 ms delay keeps both downloads running while the sections are read.
        server.fileDelayMs = 200;
        seed(101, 1);
        // Records seeded with status 1 and with status 6 both land under 正在下载, and both show 下载中
        // once the screen opens.
        seed(102, 6);
        seed(103, 2);
        seed(104, 3);
        // This SDK row puts 武侠群英 under 待更新, while its status-3 record puts it under 已安装.
        sdkRow("com.example.hero", "武侠群英", 104, 1, 5);
        open();
        assertEquals("正在下载（2）", activity.downloadTitleTv.getText().toString());
        assertEquals("[星海征途 下载中 n%, 龙城霸业 下载中 n%]", rows(activity.downloadRecycler).toString().replaceAll("\\d+%", "n%"));
        assertEquals("待安装（1）", activity.finishedTitleTv.getText().toString());
        assertEquals(List.of("仙境传说 待安装"), rows(activity.finishedRecycler));
        assertEquals("待更新（1）", activity.updateTv.getText().toString());
        assertEquals(List.of("武侠群英 可更新"), rows(activity.updateRecycler));
        assertEquals(View.VISIBLE, activity.installLayout.getVisibility());
        assertEquals(List.of("武侠群英 已安装"), rows(activity.installRecycler));
        assertEquals(View.GONE, activity.tipsEmptyLayout.getVisibility());
    }

    @Test
    public void anEmptyListShowsTheTipAndAFailedFirstRequestShowsNoSection() {
        // Nothing is seeded, so the list is empty rather than failed and the tip shows.
        open();
        assertEquals("正在下载（0）", activity.downloadTitleTv.getText().toString());
        assertEquals(View.VISIBLE, activity.tipsEmptyLayout.getVisibility());
        assertEquals(View.GONE, activity.finishedRecycler.getVisibility());

        controller.destroy();
        seed(103, 2);
        // With the server stopped the first request fails; the seeded finished record never
        // arrives and every section stays hidden.
        server.stop();
        open();
        assertTrue(activity.finishedTasks.isEmpty());
        assertEquals(0, activity.finishedRecycler.getChildCount());
        for (View view : List.of(activity.pauseTv, activity.downloadRecycler, activity.finishedTitleTv, activity.finishedRecycler,
                activity.updateTv, activity.updateRecycler, activity.installLayout, activity.installRecycler)) {
            assertEquals(View.GONE, view.getVisibility());
        }
    }

    /** Each 正在下载 row's state, its percentage aside, and its button's label. */
    private List<String> downloadingRows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < activity.downloadRecycler.getChildCount(); i++) {
            View row = activity.downloadRecycler.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_state)).getText().toString().replaceAll("\\d+%", "n%")
                    + " | " + ((TextView) row.findViewById(R.id.tv_action)).getText());
        }
        return rows;
    }

    @Test
    public void pauseAllStartAllAndARowsButtonTellTheServerAndTheRows() {
        server.fileDelayMs = 300;
        // seed returns the number that appears in statusCalls joined to the new status; pausing
        // sends 6 and starting sends 1.
        int star = seed(101, 1);
        int dragon = seed(102, 6);
        open();
        assertEquals("全部暂停", activity.pauseTv.getText().toString());
        assertEquals(List.of("下载中 n% | 暂停", "下载中 n% | 暂停"), downloadingRows());

        // With every row downloading, the button pauses them all and its label turns to 全部开始.
        activity.pauseTv.performClick();
        waitFor(() -> server.statusCalls.containsAll(List.of(star + "=6", dragon + "=6")));
        assertEquals("全部开始", activity.pauseTv.getText().toString());
        assertEquals(List.of("已暂停 n% | 开始", "已暂停 n% | 开始"), downloadingRows());

        server.statusCalls.clear();
        // Restarting one row is enough to turn the label back to 全部暂停.
        click(activity.downloadRecycler, "星海征途", R.id.tv_action);
        waitFor(() -> server.statusCalls.contains(star + "=1"));
        assertEquals("全部暂停", activity.pauseTv.getText().toString());
        assertEquals(List.of("下载中 n% | 暂停", "已暂停 n% | 开始"), downloadingRows());

        // Now the button pauses only the one running row; dragon is already paused.
        activity.pauseTv.performClick();
        waitFor(() -> server.statusCalls.contains(star + "=6"));
        assertEquals(List.of("已暂停 n% | 开始", "已暂停 n% | 开始"), downloadingRows());

        server.statusCalls.clear();
        // With no row running, the same button starts them all.
        activity.pauseTv.performClick();
        waitFor(() -> server.statusCalls.containsAll(List.of(star + "=1", dragon + "=1")));
        assertEquals("全部暂停", activity.pauseTv.getText().toString());
        assertEquals(List.of("下载中 n% | 暂停", "下载中 n% | 暂停"), downloadingRows());
    }

    @Test
    public void aFailedDownloadsRowOffersToStartIt() {
        int star = seed(101, 1);
        // Pointing the record's path at missing.apk makes the download fail, and the failure
        // reaches the server as status 5.
        server.record(uid, star).setPath(server.record(uid, star).getPath().replace("star.apk", "missing.apk"));
        open();
        waitFor(() -> server.statusCalls.contains(star + "=5"));
        assertEquals("全部开始", activity.pauseTv.getText().toString());
        assertEquals(List.of("下载失败 | 开始"), downloadingRows());
    }

    @Test
    public void aFinishedDownloadWaitsToBeInstalled() throws Exception {
        int star = seed(101, 1);
        open();
        // Both the local list and the server record, at status 2, must show the finish before the
        // file is checked.
        waitFor(() -> activity.finishedTasks.size() == 1 && server.record(uid, star).getStatus() == 2);
        File apk = new File(DownloadPathHelper.getDownloadDir(app, uid), "星海征途.apk");
        // The saved file must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("target/games/star.apk").toPath()), Files.readAllBytes(apk.toPath()));
        assertEquals("正在下载（0）", activity.downloadTitleTv.getText().toString());
        assertEquals(List.of("星海征途 待安装"), rows(activity.finishedRecycler));

        // Finishing opens an install prompt on its own.
        InstallConfirmDialog dialog = (InstallConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("要安装星海征途吗", dialog.tv_content.getText().toString());
        // After a turn to landscape the prompt resizes to half the screen width.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(app.getResources().getConfiguration());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, app.getResources().getConfiguration().orientation);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels / 2, dialog.getWindow().getAttributes().width);

        // Confirming hands the saved apk to the system installer by its MIME type.
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void moreGamesReturnsTheGamesPageAndBackCloses() {
        open();
        // moreTv closes the screen with an OK result whose go2url extra names the page to open.
        activity.moreTv.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("/mygames?current=2", shadowOf(activity).getResultIntent().getStringExtra("go2url"));

        controller.destroy();
        open();
        assertFalse(activity.isFinishing());
        // A fresh screen is not finishing, so the back button is what closes it.
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
