/*
 * Binds each running DownloadTask to a row. The state line and the button label come from the
 * task's record status, and the task's progress listener redraws the same row as bytes arrive. The
 * button pauses a downloading task or resumes any other one, then redraws the list. The delete
 * button hands the row's position to the OnDeleteListener that the screen sets.
 */
package base.app.common.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import base.app.common.DownloadApi;
import base.downloader.core.DownloadRecord;
import base.downloader.core.DownloadTask;

/** 正在下载: each task's progress, its own pause/start button and a delete button. */
public class DownloadingAdapter extends RowAdapter<DownloadTask> {

    public interface OnDeleteListener {
        void onDeleteClick(int position);
    }

    public final String uid, token;
    public OnDeleteListener onDeleteListener;

    public DownloadingAdapter(Context context, List<DownloadTask> tasks, String uid, String token) {
        super(context, tasks);
        this.uid = uid;
        this.token = token;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    static String stateText(DownloadTask task) {
        // Whole percent of the bytes downloaded so far, or 0 while the size is unknown or zero so
        // nothing divides by it; e.g. 512 of 2048 bytes gives 25.
        int percent = task.record.size > 0 ? (int) (task.downloadedSize * 100 / task.record.size) : 0;
        switch (task.record.status) {
            case DownloadRecord.STATUS_DOWNLOADING:
                return "下载中 " + percent + "%";
            case DownloadRecord.STATUS_PAUSED:
                return "已暂停 " + percent + "%";
            case DownloadRecord.STATUS_FAILED:
                return "下载失败";
            default:
                return "等待中";
        }
    }

    /** The row's state and the action its button takes, as the task stands now. */
    static void show(Holder holder, DownloadTask task) {
        holder.state.setText(stateText(task));
        holder.action.setText(task.record.status == DownloadRecord.STATUS_DOWNLOADING ? "暂停" : "开始");
    }

    @Override
    void bind(final Holder holder, final DownloadTask task, final int position) {
        holder.name.setText(task.record.name);
        show(holder, task);
        // Replaced on every bind, so progress updates this row's views directly without rebinding
        // the whole list.
        task.setProgressListener(new DownloadTask.ProgressListener() {
            @Override
            public void onProgress(DownloadTask t) {
                show(holder, t);
            }
        });
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As the pause-all button does: a pause is reported by the screen's download
                // listener, a start is reported here.
                if (task.record.status == DownloadRecord.STATUS_DOWNLOADING) {
                    task.pause();
                } else {
                    task.resume();
                    // Reports the resumed task to the server as status "1", with no callback.
                    DownloadApi.reportStatus(uid, token, task.id, "1");
                }
                // Redraws all rows so the button label flips between 暂停 and 开始 to match the new
                // status.
                notifyDataSetChanged();
            }
        });
        // RowAdapter hides the delete button before each bind; this list shows it again.
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.onDeleteClick(position);
                }
            }
        });
    }
}
