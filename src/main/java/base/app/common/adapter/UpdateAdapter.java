/*
 * Binds each SDK update bean to a row labelled 可更新 whose update button reports the row's position
 * to OnProcessBtnListener. Its delete button stays hidden, as RowAdapter leaves it.
 */
package base.app.common.adapter;

import android.content.Context;
import android.view.View;

import com.telvafen.dabaoapp.bean.SDKUpdateBean;

import java.util.List;

/** 待更新: each game whose installed SDK is below its maximum, with an update button. */
public class UpdateAdapter extends RowAdapter<SDKUpdateBean> {

    public interface OnProcessBtnListener {
        void onProcessBtnClick(int position);
    }

    public OnProcessBtnListener onProcessBtnListener;

    public UpdateAdapter(Context context, List<SDKUpdateBean> beans) {
        super(context, beans);
    }

    public void setOnProcessBtnListener(OnProcessBtnListener listener) {
        this.onProcessBtnListener = listener;
    }

    @Override
    void bind(Holder holder, SDKUpdateBean bean, final int position) {
        holder.name.setText(bean.getSubject());
        holder.state.setText("可更新");
        holder.action.setText("更新");
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onProcessBtnListener != null) {
                    // Nothing happens when no listener is set; the position is the one captured
                    // when the row was bound.
                    onProcessBtnListener.onProcessBtnClick(position);
                }
            }
        });
    }
}
