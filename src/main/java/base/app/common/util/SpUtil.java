package base.app.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's shared preferences; the application hands it its context when it starts. */
public class SpUtil {
    private static final SpUtil INSTANCE = new SpUtil();

    private SharedPreferences preferences;

    public static SpUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before getString; until then preferences is null.
     */
    public void init(Context context) {
        preferences = context.getSharedPreferences("dabaoapp", Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when there is none. */
    public String getString(String key) {
        // A missing key and a stored "" look the same to callers.
        return preferences.getString(key, "");
    }
}
