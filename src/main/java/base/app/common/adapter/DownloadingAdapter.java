package base.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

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

    @Override
    void bind(Holder holder, final DownloadTask task, final int position) {
        holder.name.setText(task.record.name);
        holder.state.setText(stateText(task));
        final TextView state = holder.state;
        task.setProgressListener(new DownloadTask.ProgressListener() {
            @Override
            public void onProgress(DownloadTask t) {
                state.setText(stateText(t));
            }
        });
        final boolean running = task.record.status == DownloadRecord.STATUS_DOWNLOADING;
        holder.action.setText(running ? "暂停" : "开始");
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As the pause-all button does: a pause is reported by the screen's download
                // listener, a start is reported here.
                if (running) {
                    task.pause();
                } else {
                    task.resume();
                    DownloadApi.reportStatus(uid, token, task.id, "1");
                }
                notifyDataSetChanged();
            }
        });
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
