package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for androidx appcompat's AppCompatActivity (Google's Maven is not reachable here):
 * a plain framework Activity, with the activity's theme from the manifest.
 */
public class AppCompatActivity extends Activity {
}
