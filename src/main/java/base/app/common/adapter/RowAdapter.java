/*
 * Holds the row logic shared by the download screen's lists. It inflates item_download for each
 * row and looks up the row's four text views once per holder. On each bind it wires the row click,
 * hides the delete button and then lets the subclass fill the row through bind. Subclasses supply
 * only bind and their own button listeners.
 */
package base.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvafen.dabaoapp.R;

import java.util.List;

/** A row per game of the download screen: its name, its state and up to two buttons. */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(String position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name, state, action, delete;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            state = itemView.findViewById(R.id.tv_state);
            action = itemView.findViewById(R.id.tv_action);
            delete = itemView.findViewById(R.id.tv_delete);
        }
    }

    public final Context context;
    /**
     * The caller's list itself, not a copy: getItemCount and bind read it directly, so changes
     * made to it show up after a notify call.
     */
    public final List<T> items;
    public OnItemClickListener onItemClickListener;

    RowAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_download, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is passed as text, e.g. row 3 as "3".
                    onItemClickListener.onItemClick(String.valueOf(position));
                }
            }
        });
        // Hidden before bind so a recycled row never keeps a delete button from another item.
        // Subclasses that want the button make it visible again in bind.
        holder.delete.setVisibility(View.GONE);
        bind(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    abstract void bind(Holder holder, T item, int position);
}
