/*
 * Runs once as the process starts: gives SpUtil the application context, sets HttpUtil's base url
 * from resources and creates the WeChat API object kept in WxApiHolder.
 */
package com.telvafen.dabaoapp;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.sdk.wechat.api.WxApiHolder;
import base.app.common.util.HttpUtil;
import base.app.common.util.SpUtil;

/** The start: hands the app's singletons what they need. */
public class DabaoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SpUtil.getInstance().init(this);
        HttpUtil.baseUrl = getString(R.string.server_url);
        WxApiHolder.api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), false);
    }
}
