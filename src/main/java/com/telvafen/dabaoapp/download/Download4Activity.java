/*
 * Shows one user's download screen as four lists: tasks still downloading, finished downloads
 * waiting to install, games with a pending SDK update, and installed games. It keeps these lists
 * in step with the shared DownloadManager, the server's download list, a local SDK version table
 * and system package broadcasts. reloadDownloadList is the central path: it empties all four
 * lists, fetches the server list and merges it with the tasks and records the manager already
 * holds for this uid. It then starts any missing tasks and filters the version rows down to those
 * still needing an update. The download listener, the package receiver and the row button
 * listeners react by reporting a status to the server, posting EventBus tags, and calling
 * reloadDownloadList or refreshViews. onCreate must create all four adapters and find every view
 * before the first reload, because the reload notifies each adapter and refreshViews touches every
 * section.
 */
package com.telvafen.dabaoapp.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telvafen.dabaoapp.R;
import com.telvafen.dabaoapp.bean.DownloadActBean;
import com.telvafen.dabaoapp.bean.DownloadListBean;
import com.telvafen.dabaoapp.bean.SDKUpdateBean;

import base.downloader.core.DownloadListener;
import base.downloader.core.DownloadManager;
import base.downloader.core.DownloadPathHelper;
import base.downloader.core.DownloadRecord;
import base.downloader.core.DownloadTask;
import base.app.common.DownloadApi;
import base.app.common.adapter.DownloadingAdapter;
import base.app.common.adapter.FinishedAdapter;
import base.app.common.adapter.InstalledAdapter;
import base.app.common.adapter.UpdateAdapter;
import base.app.common.config.DbConstants;
import base.app.common.db.SdkVersionDao;
import base.app.common.install.ApkInstaller;
import base.app.common.stats.EventStats;
import base.app.common.util.HttpUtil;
import base.app.common.util.LogUtil;
import base.app.common.util.SpUtil;
import base.app.common.util.ToastUtil;
import base.app.common.widget.dialog.InstallConfirmDialog;
import base.app.common.widget.dialog.LoadingDialog;
import base.app.common.widget.floating.DownloadProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class Download4Activity extends AppCompatActivity {
    /**
     * Identify the user for every server call. They come from the launching intent, are overridden
     * by saved state, and fall back to SpUtil when either one is empty.
     */
    public String uid, token;
    /**
     * The same list object is handed to DownloadingAdapter, so it must be changed in place and
     * followed by notifyDataSetChanged, never replaced.
     */
    public List<DownloadTask> downloadingTasks = new ArrayList<>();
    /**
     * Holds finished manager records plus placeholder records built from server rows with status
     * 2. It is shared by reference with FinishedAdapter and scanned by the install branch of the
     * package receiver.
     */
    public List<DownloadRecord> finishedTasks = new ArrayList<>();
    /**
     * Version rows that survive every filtering pass in reloadDownloadList; UpdateAdapter shows
     * this list.
     */
    public List<SDKUpdateBean> updateList = new ArrayList<>();
    /**
     * Lazy copy of the whole SDK version table, filled on the first getSdkUpdateBean call and not
     * queried again afterwards. Status changes made by the buttons land on these cached objects.
     */
    public List<SDKUpdateBean> sdkUpdateList;
    public DownloadManager downloadManager;
    public InstallConfirmDialog installConfirmDialog;
    public TextView downloadTitleTv, pauseTv, updateTv;
    public LinearLayout tipsEmptyLayout;
    public RecyclerView downloadRecycler, finishedRecycler, updateRecycler;
    public DownloadingAdapter downloadAdapter;
    public FinishedAdapter finishedAdapter;
    public UpdateAdapter updateAdapter;
    public TextView finishedTitleTv, moreTv;
    /**
     * Only read in this class, and always behind a null check.
     */
    public DownloadProgressView progressCallback;
    /**
     * Per-uid directory from DownloadPathHelper. Every task built by this screen is given this
     * path.
     */
    public String downloadDir = "";
    /**
     * Set by registerInstallReceiver; onDestroy unregisters it only when it is non-null.
     */
    public InstallBroadcastReceiver installReceiver;
    /**
     * Server rows with status 3 or 4. The list is created in onCreate before the first reload, and
     * the uninstall branch of the receiver matches against it.
     */
    public List<DownloadActBean> installedBeans;
    public RecyclerView installRecycler;
    public RelativeLayout installLayout;
    public InstalledAdapter installAdapter;


    /**
     * Starts this screen for a result with request code 2002. The only result set here is
     * RESULT_OK with a go2url extra from the more button; leaving any other way gives the caller
     * RESULT_CANCELED.
     */
    public static void launch(Activity activity, String uid, String token) {
        Intent intent = new Intent(activity, Download4Activity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("token", token);
        activity.startActivityForResult(intent, 2002);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlownload2);
        uid = getIntent().getStringExtra("uid");
        token = getIntent().getStringExtra("token");
        // Saved state wins over the intent extras, so a recreated activity keeps the pair that
        // onSaveInstanceState stored.
        if (savedInstanceState != null) {
            uid = savedInstanceState.getString("uid");
            token = savedInstanceState.getString("token");
        }
        // If either value is empty, both are replaced from SpUtil together, so a uid from one
        // source is never paired with a token from another.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            uid = SpUtil.getInstance().getString("SP_KEY_UID");
            token = SpUtil.getInstance().getString("SP_KEY_TOKEN");
        }
        // Created once here, before any task exists; later tasks receive only this path.
        downloadDir = DownloadPathHelper.getDownloadDir(this, uid);
        File dirFile = new File(downloadDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        ImageView backIv = findViewById(R.id.btn_back);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener is added before reloadDownloadList starts any task, so completion and pause
        // events for those tasks reach downloadListener. onDestroy removes it again.
        downloadManager = DownloadManager.getInstance();
        if (downloadManager != null) {
            downloadManager.addListener(downloadListener);
        }

        tipsEmptyLayout = findViewById(R.id.tipsEmpty);

        downloadTitleTv = findViewById(R.id.download_tv);
        pauseTv = findViewById(R.id.pause_tv);
        pauseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle follows the manager's state for this uid, not the button text. While
                // anything downloads, it pauses every listed task. Otherwise it resumes each task,
                // reports status "1" for it, and posts its package name under the pause/resume
                // tag. Reports for paused tasks arrive later through downloadListener's paused
                // branch.
                if (downloadManager.isDownloading(uid)) {
                    EventStats.report(EventStats.PAUSE_ALL, "-1");
                    for (DownloadTask task : downloadingTasks) {
                        task.pause();
                    }
                } else {
                    EventStats.report(EventStats.START_ALL, "-1");
                    for (DownloadTask task : downloadingTasks) {
                        task.resume();
                        DownloadApi.reportStatus(uid, token, task.id, "1");
                        EventBus.getDefault().post(task.packageName, "EVENT_TAG_DL_PAUSE_RESUME");
                    }
                }
            }
        });
        //下载列表
        downloadRecycler = findViewById(R.id.download_recycler_view);
        downloadRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter receives the live downloadingTasks list together with uid and token.
        downloadAdapter = new DownloadingAdapter(this, downloadingTasks, uid, token);
        downloadRecycler.setAdapter(downloadAdapter);
        downloadAdapter.setOnItemClickListener(new DownloadingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String position) {
            }
        });
        downloadAdapter.setOnDeleteListener(new DeleteClickListener(this));

        //已完成
        finishedTitleTv = findViewById(R.id.finished_tv);
        moreTv = findViewById(R.id.more_tv);
        // Hands navigation back to the caller with RESULT_OK and a go2url path instead of opening
        // anything itself.
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStats.report(EventStats.MORE_GAMES, "-1");
                Intent intent = new Intent();
                intent.putExtra("go2url", "/mygames?current=2");
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        finishedRecycler = findViewById(R.id.download_recycler_view_finished);
        finishedRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        finishedAdapter = new FinishedAdapter(this, finishedTasks);
        finishedRecycler.setAdapter(finishedAdapter);
        finishedAdapter.setOnItemClickListener(new FinishedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String position) {

            }
        });
        finishedAdapter.setOnProcessBtnListener(new ItemActionListener(Download4Activity.this));

        //待更新
        updateTv = findViewById(R.id.update_tv);
        updateRecycler = findViewById(R.id.update_recycler);
        updateRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        updateAdapter = new UpdateAdapter(this, updateList);
        updateRecycler.setAdapter(updateAdapter);
        updateAdapter.setOnItemClickListener(new UpdateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String position) {

            }
        });
        // Acts only while the cached table row still shows an installed version below the maximum.
        // It first marks status 2 on the list row, the cached row and the table, then downloads
        // version getSdkMaxVersionCode. Example: code 3, max 5 and id 0 go to startDownload with
        // version 5; the same row with id 12 goes to resumeDownload. The row leaves updateList
        // only on a later reload.
        updateAdapter.setOnProcessBtnListener(new UpdateAdapter.OnProcessBtnListener() {
            @Override
            public void onProcessBtnClick(int position) {
                SDKUpdateBean sdkUpdateBean = updateList.get(position);
                // Looks the package up in the cached table rather than trusting the list row, so
                // the version check uses the table's values.
                SDKUpdateBean sDKVersion = getSdkUpdateBean(sdkUpdateBean.getPackage_name());
                if (sDKVersion != null) {
                    if (sDKVersion.getSdkVersionCode() < sDKVersion.getSdkMaxVersionCode()) {
                        sdkUpdateBean.setUpdateStatus(2);
                        sDKVersion.setUpdateStatus(2);
                        SdkVersionDao.updateStatus(Download4Activity.this, sdkUpdateBean.getPackage_name(), 2);
                        // A positive id is copied in reloadDownloadList from a finished record
                        // with the same package. Without one, a new server record must be created
                        // first.
                        if (sdkUpdateBean.getId() <= 0) {
                            startDownload(sdkUpdateBean.getPath(), sdkUpdateBean.getSubject(), sdkUpdateBean.getGame_mobile_icon(), sdkUpdateBean.getPackage_name(), sdkUpdateBean.getGame_id() + "", uid, token, sDKVersion.getSdkMaxVersionCode());
                        } else {
                            resumeDownload(uid, token, sdkUpdateBean.getId(), sdkUpdateBean.getPath(), sdkUpdateBean.getSubject(), sdkUpdateBean.getGame_mobile_icon(), sdkUpdateBean.getPackage_name(), sdkUpdateBean.getGame_id() + "", sDKVersion.getSdkMaxVersionCode());
                        }
                        EventStats.report(EventStats.UPDATE, sdkUpdateBean.getGame_id() + "");
                    }
                }
            }
        });

        //已安装
        installedBeans = new ArrayList<>();
        installLayout = findViewById(R.id.install_rl);
        installRecycler = findViewById(R.id.install_recycler);
        installRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        installAdapter = new InstalledAdapter(this, installedBeans);
        installRecycler.setAdapter(installAdapter);
        installAdapter.setOnItemClickListener(new InstalledAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String position) {

            }
        });
        // A package with no launch intent counts as not installed, and its record is downloaded
        // again. If the app launches but the cached row shows an installed version below the
        // maximum, the same download runs instead and the method returns early. Otherwise it
        // launches the game with arouseType 1, reports status "3" and sends an
        // SYJ_ACTION_SEND_DATA broadcast.
        installAdapter.setOnProcessBtnListener(new InstalledAdapter.OnProcessBtnListener() {
            @Override
            public void onProcessBtnClick(int position, boolean arousal) {
                DownloadActBean dab = installedBeans.get(position);
                PackageManager packageManager = getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(dab.getPackage_name());
                if (intent == null) {
                    // Reuses the server record id and the row's own version_number. The update
                    // button instead passes the table's maximum version.
                    resumeDownload(uid, token, dab.getId(), dab.getPath(), dab.getSubject(), dab.getGame_mobile_icon(), dab.getPackage_name(), dab.getGame_id() + "", dab.getVersion_number());
                    EventStats.report(EventStats.REDOWNLOAD, dab.getGame_id() + "");
                } else {
                    SDKUpdateBean sDKVersion = getSdkUpdateBean(dab.getPackage_name());
                    if (sDKVersion != null) {
                        if (sDKVersion.getSdkVersionCode() < sDKVersion.getSdkMaxVersionCode()) {
                            ToastUtil.show(Download4Activity.this, "检测到已安装的版本太低，自动下载新版本");
                            resumeDownload(uid, token, dab.getId(), dab.getPath(), dab.getSubject(), dab.getGame_mobile_icon(), dab.getPackage_name(), dab.getGame_id() + "", dab.getVersion_number());
                            EventStats.report(EventStats.UPDATE, dab.getGame_id() + "");
                            return;
                        }
                    }
                    intent.putExtra("arouseType", 1);
                    EventStats.report(EventStats.AROUSE_GAME, dab.getGame_id() + "");
                    EventStats.report(EventStats.START_GAME, dab.getGame_id() + "");
                    DownloadApi.reportStatus(uid, token, dab.getId(), "3");
                    startActivity(intent);
                    Intent data = new Intent();
                    data.setAction("SYJ_ACTION_SEND_DATA");
                    data.putExtra("arouseType", 1);
                    // With a package name set, only that app receives the broadcast; with an empty
                    // name, any receiver of the action does.
                    if (!TextUtils.isEmpty(dab.getPackage_name())) {
                        data.setPackage(dab.getPackage_name());
                    }
                    sendBroadcast(data);
                }
            }
        });

        // These run last because the reload notifies all four adapters and refreshViews touches
        // every view found above.
        registerInstallReceiver();
        reloadDownloadList();
    }

    /**
     * Asks the server to mark record id with "1", and only inside the reply builds and starts a
     * local task from the arguments. A reply code of 0, which optInt also returns when the key is
     * missing, only shows the server message and builds nothing. Any other code starts the task
     * and reloads the lists. A parse or build exception shows a task-creation-failed toast. A
     * network error shows the error text.
     */
    public void resumeDownload(String uid, String token, int id, String path, String subject, String gameMobileIcon, String packageName, String gameId, int versionNumber) {
        DownloadApi.updateDownloadRecord(uid, token, id, "1", new HttpUtil.Callback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("message");
                    if (code == 0) {
                        ToastUtil.show(Download4Activity.this, msg);
                    } else {
                        // The tag goes out before the task is built and carries only the package
                        // name.
                        EventBus.getDefault().post(packageName, "EVENT_TAG_DL_PAUSE_RESUME");
                        LogUtil.log("重新下载记录更新成功" + response);
                        ToastUtil.show(Download4Activity.this, subject + ",已添加到下载列表");
                        // The task writes into this screen's downloadDir and is started at once.
                        // The reload that follows rebuilds every list and shows it.
                        DownloadTask.Builder downloadConfig = DownloadManager.getInstance().newTask(id, path, subject, packageName, gameId, uid, downloadDir, versionNumber);
                        downloadConfig.setIcon(gameMobileIcon);
                        downloadConfig.setPackageName(packageName);
                        DownloadTask newDownloadTask = downloadConfig.build();
                        newDownloadTask.start();
                        reloadDownloadList();
                    }
                } catch (Exception se) {
                    se.printStackTrace();
                    ToastUtil.show(Download4Activity.this, subject + ",创建下载任务失败");
                }
            }

            @Override
            public void onError(String errMsg) {
                ToastUtil.show(Download4Activity.this, errMsg);
            }
        });
    }

    /**
     * Package add and remove broadcasts carry the package in a package: URI. Without the data
     * scheme the filter would match neither action.
     */
    public final void registerInstallReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        installReceiver = new InstallBroadcastReceiver();
        registerReceiver(installReceiver, intentFilter);

    }

    /**
     * Linear equals scan. A null target throws NullPointerException; null entries in the list
     * simply never match.
     */
    public final boolean containsPackage(String targetPackage, List<String> packagesList) {
        for (int i = 0; i < packagesList.size(); i++) {
            String packageName = packagesList.get(i);
            if (targetPackage.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls release on every listed task, then empties all four lists and notifies the adapters
     * before the request. The screen therefore shows only the loading dialog until the reply
     * arrives. On error only the dialog is dismissed: the lists stay empty and refreshViews is not
     * called, so the headings keep their earlier counts.
     */
    public void reloadDownloadList() {
        for (DownloadTask task : downloadingTasks) {
            task.release();
        }
        final LoadingDialog loadingTips = new LoadingDialog(this, "正在请求中");
        loadingTips.show();
        downloadingTasks.clear();
        finishedTasks.clear();
        updateList.clear();
        installedBeans.clear();
        downloadAdapter.notifyDataSetChanged();
        finishedAdapter.notifyDataSetChanged();
        updateAdapter.notifyDataSetChanged();
        installAdapter.notifyDataSetChanged();

        DownloadApi.getDownloadList(uid, token, new HttpUtil.Callback() {
            @Override
            public void onSuccess(String response) {
                loadingTips.dismiss();
                LogUtil.log("获取download/list成功");
                Gson gson = new Gson();
                try {
                    DownloadListBean downloadListBean = gson.fromJson(response, DownloadListBean.class);
                    // With a null body or null response nothing is merged, but the finally block
                    // still notifies the adapters and refreshes the views.
                    if (downloadListBean != null && downloadListBean.getResponse() != null) {
                        //已经在下载的任务不在充新加一遍
                        Collection<DownloadTask> managerTasks = downloadManager.getTasks();
                        // Manager tasks and finished records of this uid come first. Their package
                        // names then drop the matching server rows, so a package the manager
                        // already knows is never added twice.
                        List<String> packageList = new ArrayList<>();
                        for (DownloadTask task : managerTasks) {
                            if (uid.equals(task.uid)) {
                                downloadingTasks.add(task);
                                packageList.add(task.packageName);
                            }
                        }
                        List<DownloadRecord> managerRecords = downloadManager.getRecords();
                        for (DownloadRecord record : managerRecords) {
                            if (record.isFinished()) {
                                if (uid.equals(record.uid)) {
                                    finishedTasks.add(record);
                                    packageList.add(record.packageName);
                                }
                            }
                        }

                        List<DownloadActBean> list = downloadListBean.getResponse();
                        Iterator<DownloadActBean> it = list.iterator();
                        while (it.hasNext()) {
                            DownloadActBean item = it.next();
                            // Removing through the iterator keeps the scan valid; a list.remove
                            // inside a for-each would throw ConcurrentModificationException.
                            if (containsPackage(item.getPackage_name(), packageList)) {
                                it.remove();
                            }
                        }
                        List<DownloadActBean> downloadingBeans = new ArrayList<>();
                        List<DownloadActBean> waitingBeans = new ArrayList<>();
                        // Rows are sorted by server status. 1 and 6 become tasks to start, 2
                        // becomes a placeholder finished record, and 3 and 4 go to the installed
                        // list. Any other status ends up in no list. Example: rows with status 1,
                        // 2 and 5 give one new task, one placeholder, and nothing for the 5.
                        for (int i = 0; i < list.size(); i++) {
                            DownloadActBean bean = list.get(i);
                            int status = bean.getStatus();
                            switch (status) {
                                case 1:
                                case 6:
                                    downloadingBeans.add(bean);
                                    break;
                                case 2:
                                    waitingBeans.add(bean);
                                    break;
                                case 4:
                                case 3:
                                    installedBeans.add(bean);
                                    break;
                            }
                        }

                        // Each downloading row with no listed task of the same package gets a new
                        // task. It is started immediately, posted under the pause/resume tag and
                        // added to the list. Its uid comes from the row, not from the field.
                        for (int i = 0; i < downloadingBeans.size(); i++) {
                            DownloadActBean bean = downloadingBeans.get(i);
                            String targetPackageName = bean.getPackage_name();
                            DownloadTask sameNameTask = findDownloadingTask(targetPackageName, downloadingTasks);
                            if (sameNameTask == null) {
                                DownloadTask.Builder downloadConfig = DownloadManager.getInstance().newTask(bean.getId(), bean.getPath(), bean.getSubject(), bean.getPackage_name(), bean.getGame_id() + "", bean.getUid() + "", downloadDir, bean.getVersion_number());
                                downloadConfig.setIcon(bean.getGame_mobile_icon());
                                downloadConfig.setPackageName(bean.getPackage_name());
                                DownloadTask newDownloadTask = downloadConfig.build();
                                newDownloadTask.start();
                                EventBus.getDefault().post(newDownloadTask.packageName, "EVENT_TAG_DL_PAUSE_RESUME");
                                downloadingTasks.add(newDownloadTask);
                            }
                        }

                        // Each waiting row becomes a DownloadRecord with several constructor
                        // arguments left as empty strings or 0. It is added only when no record of
                        // that package is already in finishedTasks.
                        for (int i = 0; i < waitingBeans.size(); i++) {
                            DownloadActBean bean = waitingBeans.get(i);
                            String targetPackageName = bean.getPackage_name();
                            DownloadRecord sameNameTask = findWaitingTask(targetPackageName, finishedTasks);
                            if (sameNameTask == null) {
                                finishedTasks.add(new DownloadRecord(bean.getId(), "", bean.getPath(), bean.getSubject(), bean.getPackage_name(),
                                        bean.getGame_id() + "", bean.getUid() + "", "", 0, bean.getVersion_number(), "", bean.getGame_mobile_icon(), bean.getSize()));
                            }
                        }
                        List<String> needUpdatePackageList = new ArrayList<>();
                        // Reads the table fresh, apart from the sdkUpdateList cache that the row
                        // buttons use.
                        List<SDKUpdateBean> sDKVersions = SdkVersionDao.queryAll(Download4Activity.this, DbConstants.SDK_VERSION_TABLE);

                        // First pass drops rows that need no update: installed code already at or
                        // above the maximum, or status already 2. Before dropping a row, it copies
                        // the row's updateStatus onto the first downloading task and the first
                        // finished record with that package. Example: code 5, max 5, status 0
                        // gives those items updateStatus 0 and removes the row.
                        Iterator<SDKUpdateBean> versionIterator = sDKVersions.iterator();
                        while (versionIterator.hasNext()) {
                            SDKUpdateBean sDKVersion = versionIterator.next();
                            if (sDKVersion.getSdkVersionCode() >= sDKVersion.getSdkMaxVersionCode() || sDKVersion.getUpdateStatus() == 2) {
                                for (int n = 0; n < downloadingTasks.size(); n++) {
                                    DownloadTask t = downloadingTasks.get(n);
                                    if (sDKVersion.getPackage_name().equals(t.packageName)) {
                                        t.updateStatus = sDKVersion.getUpdateStatus();
                                        break;
                                    }
                                }

                                for (int n = 0; n < finishedTasks.size(); n++) {
                                    DownloadRecord t = finishedTasks.get(n);
                                    if (sDKVersion.getPackage_name().equals(t.packageName)) {
                                        t.updateStatus = sDKVersion.getUpdateStatus();
                                        break;
                                    }
                                }
                                versionIterator.remove();
                            }
                        }

                        // Second pass deletes any downloading task whose versionCode is below the
                        // remaining row's maximum. It also removes the task from the floating view
                        // and posts the delete tag. Example: versionCode 3 with max 5 is deleted;
                        // versionCode 5 is kept.
                        Iterator<DownloadTask> taskIterator = downloadingTasks.iterator();
                        while (taskIterator.hasNext()) {
                            DownloadTask task = taskIterator.next();
                            SDKUpdateBean sDKVersion = getSdkUpdateBeanInList(sDKVersions, task.packageName);
                            if (sDKVersion != null && task.versionCode < sDKVersion.getSdkMaxVersionCode()) {
                                taskIterator.remove();
                                task.delete();
                                if (progressCallback != null) {
                                    progressCallback.removeTask(task.packageName);
                                }
                                EventBus.getDefault().post(task.packageName, "event_tag_delete_dl_task");
                                ToastUtil.show(Download4Activity.this, "检测到下载中的是旧版本，已自动删除");
                            }
                        }

                        // Third pass: a row whose package already has a downloading task at or
                        // above the maximum needs no update. The row is removed and status 2 is
                        // set on the row, the task and the table.
                        Iterator<SDKUpdateBean> taskVersionIterator = sDKVersions.iterator();
                        while (taskVersionIterator.hasNext()) {
                            SDKUpdateBean sDKVersion = taskVersionIterator.next();
                            for (int idx = 0; idx < downloadingTasks.size(); idx++) {
                                DownloadTask t = downloadingTasks.get(idx);
                                if (t.packageName.equals(sDKVersion.getPackage_name())) {
                                    if (t.versionCode >= sDKVersion.getSdkMaxVersionCode()) {
                                        taskVersionIterator.remove();
                                        sDKVersion.setUpdateStatus(2); //不需要更新
                                        t.updateStatus = 2;
                                        SdkVersionDao.updateStatus(Download4Activity.this, sDKVersion.getPackage_name(), 2);
                                    }
                                }
                            }

                        }

                        // Same check against finished records, so a new version already waiting to
                        // install also clears the row.
                        Iterator<SDKUpdateBean> recordVersionIterator = sDKVersions.iterator();
                        while (recordVersionIterator.hasNext()) {
                            SDKUpdateBean sDKVersion = recordVersionIterator.next();
                            for (int ii = 0; ii < finishedTasks.size(); ii++) {
                                DownloadRecord record = finishedTasks.get(ii);
                                if (record.packageName.equals(sDKVersion.getPackage_name())) {
                                    if (record.versionCode >= sDKVersion.getSdkMaxVersionCode()) {
                                        sDKVersion.setUpdateStatus(2);
                                        recordVersionIterator.remove();
                                        record.updateStatus = 2;
                                        SdkVersionDao.updateStatus(Download4Activity.this, sDKVersion.getPackage_name(), 2);
                                    }
                                }
                            }
                        }

                        // Remaining rows take the id of a finished record with the same package;
                        // when several match, the last one wins. This id decides whether the
                        // update button calls resumeDownload or startDownload.
                        for (int k = 0; k < sDKVersions.size(); k++) {
                            SDKUpdateBean sDKVersion = sDKVersions.get(k);
                            for (int ii = 0; ii < finishedTasks.size(); ii++) {
                                DownloadRecord record = finishedTasks.get(ii);
                                if (sDKVersion.getPackage_name().equals(record.packageName)) {
                                    sDKVersion.setId(record.id);
                                }
                            }
                        }

                        // Only rows left after all passes appear as pending updates.
                        updateList.addAll(sDKVersions);
                    } else {
                        LogUtil.log("获取下载列表数据异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.log("下载列表数据异常:" + e.getMessage());
                } finally {
                    downloadAdapter.notifyDataSetChanged();
                    finishedAdapter.notifyDataSetChanged();
                    installAdapter.notifyDataSetChanged();
                    updateAdapter.notifyDataSetChanged();
                    refreshViews();
                }
            }

            @Override
            public void onError(String errMsg) {
                LogUtil.log("获取download/list失败：" + errMsg);
                loadingTips.dismiss();
            }
        });
    }

    /**
     * Returns the first task with that package name, or null. The target must be non-null.
     */
    public final DownloadTask findDownloadingTask(String targetName, List<DownloadTask> list) {
        for (int i = 0; i < list.size(); i++) {
            DownloadTask task = list.get(i);
            if (targetName.equals(task.packageName)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Searches any DownloadRecord list despite its name; reloadDownloadList passes finishedTasks.
     */
    public final DownloadRecord findWaitingTask(String targetName, List<DownloadRecord> list) {
        for (int i = 0; i < list.size(); i++) {
            DownloadRecord task = list.get(i);
            if (targetName.equals(task.packageName)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Receives manager events for every task, including other users' tasks. The failure and pause
     * branches match only by package name, while the success branch first requires the record's
     * uid to equal this screen's uid.
     */
    public DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onComplete(boolean isSucc, DownloadRecord downloadBean) {
            // A failure reports "5" and a pause reports "6" for the first listed task with the
            // same package, each with its own EventBus tag. A record that matches no listed task
            // reports nothing.
            if (!isSucc) {
                int status = downloadBean.status;
                if (status == DownloadRecord.STATUS_FAILED) {
                    LogUtil.log("收到全局监听2：下载失败" + downloadBean.fileName);

                    for (int k = 0; k < downloadingTasks.size(); k++) {
                        DownloadTask task = downloadingTasks.get(k);
                        if (task.packageName.equals(downloadBean.packageName)) {
                            EventBus.getDefault().post(task.packageName, "event_tag_dl_fail_task");
                            DownloadApi.reportStatus(uid, token, task.id, "5");
                            break;
                        }
                    }

                } else if (status == DownloadRecord.STATUS_PAUSED) {
                    LogUtil.log("收到全局监听2：暂停下载" + downloadBean.fileName);

                    for (int k = 0; k < downloadingTasks.size(); k++) {
                        DownloadTask task = downloadingTasks.get(k);
                        if (task.packageName.equals(downloadBean.packageName)) {
                            DownloadApi.reportStatus(uid, token, task.id, "6");
                            EventBus.getDefault().post(task.packageName, "EVENT_TAG_DL_PAUSE_TASK");
                            break;
                        }
                    }
                }
            }

            // Refreshes on every event, so the pause button text follows isDownloading even when
            // nothing matched.
            refreshViews();
            if (isSucc) {
                if (uid.equals(downloadBean.uid)) {
                    LogUtil.log("收到全局监听2：下载完成" + downloadBean.fileName);
                    // Removing through the list inside this iterator loop is tolerated only
                    // because the loop breaks right after; continuing would throw
                    // ConcurrentModificationException.
                    Iterator<DownloadTask> i = downloadingTasks.iterator();
                    while (i.hasNext()) {
                        DownloadTask task = i.next();
                        if (downloadBean.packageName.equals(task.packageName)) {
                            task.release();
                            downloadingTasks.remove(task);
                            downloadAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    if (progressCallback != null) {
                        progressCallback.updateProgress(downloadBean.packageName, downloadBean.size, "100%", "待安装");
                    }
                    EventBus.getDefault().post(downloadBean.packageName, "event_tag_dl_finish_task");
                    // The record moves from the downloading list to finishedTasks here without a
                    // reload.
                    finishedTasks.add(downloadBean);
                    finishedAdapter.notifyDataSetChanged();
                    refreshViews();
                    // The question strips ".apk" from the file name, and confirm installs dirPath
                    // joined with fileName. Example: dirPath /x with game.apk installs /x/game.apk
                    // after asking about game.
                    installConfirmDialog = new InstallConfirmDialog(Download4Activity.this, "要安装" + downloadBean.fileName.replace(".apk", "") + "吗", new InstallConfirmDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            String filePath = downloadBean.dirPath + File.separator + downloadBean.fileName;
                            ApkInstaller.install(Download4Activity.this, filePath);
                            EventStats.report(EventStats.INSTALL_CONFIRM, downloadBean.gameId);

                        }

                        @Override
                        public void onCancel() {
                            EventStats.report(EventStats.INSTALL_CANCEL, downloadBean.gameId);
                        }
                    });
                    installConfirmDialog.show();
                    EventStats.report(EventStats.DOWNLOAD_FINISH, downloadBean.gameId);
                    // Marks the server record "2" after the dialog is shown; the reply is ignored.
                    DownloadApi.updateDownloadRecord(uid, token, downloadBean.id, "2", new HttpUtil.Callback() {
                        @Override
                        public void onSuccess(String response) {
                            //下载完成
                        }

                        @Override
                        public void onError(String errMsg) {

                        }
                    });
                }
            }
        }

        @Override
        public void onStart(DownloadRecord downloadBean) {
            LogUtil.log("收到全局监听2：下载开始" + downloadBean.fileName);
            refreshViews();
        }

        @Override
        public void onTaskCreated(DownloadRecord downloadBean) {
            LogUtil.log("收到全局监听2：任务创建" + downloadBean.fileName);
        }
    };

    /**
     * Derives every heading, count and visibility from the four lists and the manager, so it must
     * follow any list change. An empty download list hides its recycler and the pause button and
     * shows the empty tips, and the title still reads 0. The pause text comes from
     * isDownloading(uid), not from the list.
     */
    public void refreshViews() {
        if (downloadingTasks == null || downloadingTasks.size() == 0) {
            downloadRecycler.setVisibility(View.GONE);
            tipsEmptyLayout.setVisibility(View.VISIBLE);
            downloadTitleTv.setText("正在下载（" + downloadingTasks.size() + "）");
            pauseTv.setVisibility(View.GONE);
        } else {
            downloadRecycler.setVisibility(View.VISIBLE);
            downloadTitleTv.setText("正在下载（" + downloadingTasks.size() + "）");
            tipsEmptyLayout.setVisibility(View.GONE);
            pauseTv.setVisibility(View.VISIBLE);
        }
        if (downloadManager.isDownloading(uid)) {
            pauseTv.setText("全部暂停");
        } else {
            pauseTv.setText("全部开始");
        }

        // The finished and update sections hide both heading and recycler when empty; the
        // installed section hides its container instead.
        if (finishedTasks != null && finishedTasks.size() != 0) {
            finishedTitleTv.setVisibility(View.VISIBLE);
            finishedTitleTv.setText("待安装（" + finishedTasks.size() + "）");
            finishedRecycler.setVisibility(View.VISIBLE);
        } else {
            finishedTitleTv.setVisibility(View.GONE);
            finishedRecycler.setVisibility(View.GONE);
        }
        if (updateList.size() == 0) {
            updateTv.setVisibility(View.GONE);
            updateRecycler.setVisibility(View.GONE);
        } else {
            updateTv.setText("待更新（" + updateList.size() + "）");
            updateTv.setVisibility(View.VISIBLE);
            updateRecycler.setVisibility(View.VISIBLE);
        }

        if (installedBeans == null || installedBeans.size() == 0) {
            installLayout.setVisibility(View.GONE);
            installRecycler.setVisibility(View.GONE);
        } else {
            installLayout.setVisibility(View.VISIBLE);
            installRecycler.setVisibility(View.VISIBLE);
        }

    }

    //监听装用卸载等操作广播
    public class InstallBroadcastReceiver extends BroadcastReceiver {
        /**
         * A receiver registered in code runs on the main thread, so it may touch the lists and
         * call reloadDownloadList directly.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //接收安装广播
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                //获取内置包名
                Uri uri = intent.getData();
                if (uri == null) {
                    return;
                }
                // For a package: URI the scheme-specific part is the package name itself.
                String packageName = uri.getSchemeSpecificPart();
                LogUtil.log("监测到app安装:" + packageName);
                // Reloads only when the installed package matches a finished record, then stops
                // after that one reload.
                for (int i = 0; i < finishedTasks.size(); i++) {
                    DownloadRecord record = finishedTasks.get(i);
                    if (!TextUtils.isEmpty(record.packageName) && record.packageName.equals(packageName)) {
                        LogUtil.log("监测到本app下载的app安装:" + packageName);
                        reloadDownloadList();
                        break;
                    }
                }
                return;
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                //接收卸载广播
                Uri uri = intent.getData();
                if (uri == null) {
                    return;
                }
                String packageName = uri.getSchemeSpecificPart();
                if (TextUtils.isEmpty(packageName) || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    return;
                }
                LogUtil.log("监测到app卸载:" + packageName);
                // Removing a package that is listed as installed reports status "4", tells other
                // listeners to drop the task, and reloads the lists. The return stops after the
                // first match. An update in place (EXTRA_REPLACING) removes nothing.
                for (int i = 0; i < installedBeans.size(); i++) {
                    DownloadActBean bean = installedBeans.get(i);
                    if (!TextUtils.isEmpty(bean.getPackage_name()) && packageName.equals(bean.getPackage_name())) {
                        LogUtil.log("监测到本app安装的app卸载:" + packageName);
                        EventBus.getDefault().post(bean.getPackage_name(), "event_tag_delete_dl_task");
                        DownloadApi.reportStatus(uid, token, bean.getId(), "4");
                        reloadDownloadList();
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Loads the table on the first call and keeps it, so later table writes are not re-read into
     * this list.
     */
    public final SDKUpdateBean getSdkUpdateBean(String targetPackageName) {
        if (sdkUpdateList == null) {
            sdkUpdateList = SdkVersionDao.queryAll(this, DbConstants.SDK_VERSION_TABLE);
        }
        for (int i = 0; i < sdkUpdateList.size(); i++) {
            SDKUpdateBean updateBean = sdkUpdateList.get(i);
            if (targetPackageName.equals(updateBean.getPackage_name())) {
                return updateBean;
            }
        }
        return null;
    }

    /**
     * Same scan as getSdkUpdateBean, but over the caller's list; reloadDownloadList passes its
     * freshly filtered rows.
     */
    public final SDKUpdateBean getSdkUpdateBeanInList(List<SDKUpdateBean> list, String targetPackageName) {
        for (int i = 0; i < list.size(); i++) {
            SDKUpdateBean updateBean = list.get(i);
            if (targetPackageName.equals(updateBean.getPackage_name())) {
                return updateBean;
            }
        }
        return null;
    }

    /**
     * Creates a server record for the package first. DownloadTaskCreateCallback receives the name,
     * logo, ids and version it needs to go on from there.
     */
    public final void startDownload(String url, String name, String logo, String packagename, String game_id, String uid, String token, int version_number) {
        DownloadApi.addDownloadRecord(uid, token, game_id, packagename, version_number, url, new DownloadTaskCreateCallback(Download4Activity.this, name, uid, token, url, packagename, game_id, version_number, logo));
    }

    @Override
    public void onNewIntent(Intent data) {
        super.onNewIntent(data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Pairs with the savedInstanceState branch in onCreate, which restores both values.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("uid", uid);
        outState.putString("token", token);
    }

    /**
     * Passes the new orientation on only when an install dialog has been created.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (installConfirmDialog != null) {
            installConfirmDialog.onOrientationChanged(newConfig.orientation);
        }
    }

    /**
     * Unregisters the receiver and the listener so neither calls into a destroyed activity, then
     * calls release on each listed task.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (installReceiver != null) {
            unregisterReceiver(installReceiver);
        }
        if (downloadManager != null && downloadListener != null) {
            downloadManager.removeListener(downloadListener);
        }

        for (DownloadTask task : downloadingTasks) {
            task.release();
        }
    }
}
