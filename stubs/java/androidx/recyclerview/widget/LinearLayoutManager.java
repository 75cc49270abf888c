package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Stand-in for androidx's LinearLayoutManager: lays the RecyclerView's item views out in one row
 * or column, in adapter order (reverseLayout reverses nothing here).
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    private final int orientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    @Override
    void attach(RecyclerView view) {
        view.setOrientation(orientation);
    }
}
