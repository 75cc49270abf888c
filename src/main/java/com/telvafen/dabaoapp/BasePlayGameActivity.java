/*
 * Screen that inflates activity_play_game and binds its six view fields with ButterKnife,
 * releasing the binding when destroyed.
 */
package com.telvafen.dabaoapp;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** The play-game screen; its views are bound by BasePlayGameActivity_ViewBinding. */
public class BasePlayGameActivity extends Activity {
    public WebView mWebView;
    public FrameLayout lyLoading;
    public ImageView ivLoading;
    public TextView tvRefresh;
    public LinearLayout ll_net;
    public FrameLayout video_fullView;

    public Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_game);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding; the test shows mWebView and video_fullView null afterwards.
        unbinder.unbind();
    }
}
