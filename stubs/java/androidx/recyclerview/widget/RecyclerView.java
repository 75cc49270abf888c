/*
 * Each adapter item gets a child view, and all of them are rebuilt on every notify, so
 * getChildCount equals the item count; androidx RecyclerView holds views only for visible items
 * and recycles them.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx's RecyclerView (Google's Maven is not reachable here). It recycles
 * nothing: it shows one child view per adapter item, laid out by its LinearLayoutManager, and
 * builds them again whenever the adapter is notified.
 */
public class RecyclerView extends LinearLayout {
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private Adapter<?> adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        layoutManager.attach(this);
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.views.add(this);
        }
        showItems();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void showItems() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        Adapter a = adapter;
        for (int i = 0; i < a.getItemCount(); i++) {
            // viewType is always 0 here; androidx takes it from the adapter's getItemViewType.
            ViewHolder holder = a.onCreateViewHolder(this, 0);
            a.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public abstract static class LayoutManager {
        abstract void attach(RecyclerView view);
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            for (RecyclerView view : views) {
                view.showItems();
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }
}
