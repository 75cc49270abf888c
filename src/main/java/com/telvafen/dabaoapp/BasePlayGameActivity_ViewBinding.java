/*
 * Wires six views of a BasePlayGameActivity: the constructor finds each by id inside source and
 * stores it in the target's field, and unbind later nulls those same fields and drops the target
 * reference. Construction must come first, and unbind can run once.
 */
package com.telvafen.dabaoapp;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BasePlayGameActivity_ViewBinding implements Unbinder {
    public BasePlayGameActivity target;

    public BasePlayGameActivity_ViewBinding(BasePlayGameActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent or the view is not of the named
        // class; the quoted text names the field in that error.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.lyLoading = Utils.findRequiredViewAsType(source, R.id.ly_loading, "field 'lyLoading'", FrameLayout.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
        target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
        target.ll_net = Utils.findRequiredViewAsType(source, R.id.ll_net, "field 'll_net'", LinearLayout.class);
        target.video_fullView = Utils.findRequiredViewAsType(source, R.id.video_fullView, "field 'video_fullView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BasePlayGameActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must not unbind twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.lyLoading = null;
        target.ivLoading = null;
        target.tvRefresh = null;
        target.ll_net = null;
        target.video_fullView = null;
    }
}
