/*
 * Builds a full-screen dialog from the dialog_web layout, puts the title given to the constructor
 * into its heading and loads the url into its WebView once the dialog is created.
 */
package app.sdk.core.ui.web;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telvafen.dabaoapp.R;

/** Shows a title over a WebView that loads the given url. */
public class WebDialog extends Dialog {
    public final String title;
    public final String url;

    public WebDialog(Context context, String title, String url) {
        super(context);
        this.title = title;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_web);
        // Run after setContentView, once the window exists, so the dialog's layout stretches to
        // the whole screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        WebView webView = findViewById(R.id.web_view);
        // Links stay inside the dialog instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
