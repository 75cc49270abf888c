/*
 * Binds each installed game's bean to a row labelled 已安装 whose open button reports the row's
 * position to OnProcessBtnListener. The row's delete button stays hidden, as RowAdapter leaves it
 * before each bind.
 */
package base.app.common.adapter;

import android.content.Context;
import android.view.View;

import com.telvafen.dabaoapp.bean.DownloadActBean;

import java.util.List;

/** 已安装: each installed game with a button that opens it. */
public class InstalledAdapter extends RowAdapter<DownloadActBean> {

    public interface OnProcessBtnListener {
        /** Arousal: the game is to be opened (aroused). */
        void onProcessBtnClick(int position, boolean Arousal);
    }

    public OnProcessBtnListener onProcessBtnListener;

    public InstalledAdapter(Context context, List<DownloadActBean> beans) {
        super(context, beans);
    }

    public void setOnProcessBtnListener(OnProcessBtnListener listener) {
        this.onProcessBtnListener = listener;
    }

    @Override
    void bind(Holder holder, DownloadActBean bean, final int position) {
        holder.name.setText(bean.getSubject());
        holder.state.setText("已安装");
        holder.action.setText("打开");
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onProcessBtnListener != null) {
                    // Always passes true for Arousal; with no listener set the click does nothing.
                    onProcessBtnListener.onProcessBtnClick(position, true);
                }
            }
        });
    }
}
