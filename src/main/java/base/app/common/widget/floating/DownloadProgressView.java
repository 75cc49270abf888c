package base.app.common.widget.floating;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A floating list of the downloads under way: a line per game with its size, percentage and state. */
public class DownloadProgressView extends LinearLayout {

    public DownloadProgressView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void updateProgress(String packageName, long size, String percent, String state) {
        // Lines are keyed by package name, so repeat updates rewrite one line rather than add
        // another.
        TextView line = findViewWithTag(packageName);
        if (line == null) {
            line = new TextView(getContext());
            line.setTag(packageName);
            addView(line);
        }
        // Whole KB, rounded down: 1536 bytes shows as 1KB.
        line.setText(packageName + " " + size / 1024 + "KB " + percent + " " + state);
    }

    public void removeTask(String packageName) {
        TextView line = findViewWithTag(packageName);
        // An unknown package name changes nothing.
        if (line != null) {
            removeView(line);
        }
    }
}
