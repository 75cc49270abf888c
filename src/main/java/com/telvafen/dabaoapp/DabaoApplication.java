package com.telvafen.dabaoapp;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.sdk.wechat.api.WxApiHolder;

/** The start: hands the app's singletons what they need. */
public class DabaoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        WxApiHolder.api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), false);
    }
}
