/*
 * Binds each finished DownloadRecord to a row with a fixed 待安装 state. Its two buttons become
 * install and delete requests for the row's position, passed to the OnItemActionListener set
 * through setOnProcessBtnListener.
 */
package base.app.common.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import base.downloader.core.DownloadRecord;

/** 待安装: each downloaded game with its install and delete buttons. */
public class FinishedAdapter extends RowAdapter<DownloadRecord> {

    public interface OnItemActionListener {
        void onItemDelete(int position);

        void onItemInstall(int position);
    }

    public OnItemActionListener onItemActionListener;

    public FinishedAdapter(Context context, List<DownloadRecord> records) {
        super(context, records);
    }

    public void setOnProcessBtnListener(OnItemActionListener listener) {
        this.onItemActionListener = listener;
    }

    @Override
    void bind(Holder holder, DownloadRecord record, final int position) {
        holder.name.setText(record.name);
        holder.state.setText("待安装");
        holder.action.setText("安装");
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the buttons do nothing; position is the one captured when
                // the row was bound.
                if (onItemActionListener != null) {
                    onItemActionListener.onItemInstall(position);
                }
            }
        });
        // Shown again after RowAdapter hid it just before this bind.
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemActionListener != null) {
                    onItemActionListener.onItemDelete(position);
                }
            }
        });
    }
}
