/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent pass the incoming intent to the shared
 * WxApiHolder.api, which calls back onReq or onResp on this activity. onResp always posts "1"
 * under the login-back tag. Then, only for a successful SendAuth response, it posts the returned
 * authorization code under the login tag through EventBus. onReq and onResp both end by finishing
 * the activity.
 */
package com.telvafen.alsp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.sdk.wechat.api.WxApiHolder;

import org.simple.eventbus.EventBus;

/**
 * 微信登录
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Subscribers to the "event_type_wx_login" tag receive the code as the event payload; it is
     * posted as given, with no null check.
     */
    public final void postWxLogin(String code) {
        EventBus.getDefault().post(code, "event_type_wx_login");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // An exception from handling the launching intent closes this activity, as no
            // callback will.
            WxApiHolder.api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one rather than the
        // intent that first created the activity.
        setIntent(intent);
        WxApiHolder.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e("WXEntryActivity", "onReq: =====================================");
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Sent before errCode is inspected, so listeners learn the flow has returned whether it
        // succeeded, was cancelled, was denied or failed otherwise.
        EventBus.getDefault().post("1", "event_tag_wx_login_back");

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Log.i("WXTest", "onResp OK");
                // A successful response of any other type posts no code and only reaches finish
                // below.
                if (resp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) resp).code;
                    Log.i("WXTest", "onResp code received");
                    postWxLogin(code);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.i("WXTest", "onResp ERR_USER_CANCEL ");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.i("WXTest", "onResp ERR_AUTH_DENIED");
                break;
            default:
                Log.i("WXTest", "onResp default errCode " + resp.errCode);
                break;
        }
        finish();
    }
}
