/*
 * Checks what WXEntryActivity posts on the EventBus, and that it finishes, when it is launched
 * with a WeChat auth response. The test object subscribes to two tags and records each event as a
 * tagged string in events. Each test builds the incoming intent with fromWeChat before creating
 * the activity through Robolectric.
 */
package com.telvafen.alsp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Filled in the order the events arrive, so the assertions also check that the back event
     * comes before the login code.
     */
    public final List<String> events = new ArrayList<>();

    @Subscriber(tag = "event_tag_wx_login_back")
    public void onBack(String value) {
        events.add("back:" + value);
    }

    @Subscriber(tag = "event_type_wx_login")
    public void onLogin(String code) {
        events.add("login:" + code);
    }

    /**
     * Registered before each test and removed after it, so one test's subscriber does not receive
     * the next test's events.
     */
    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /** The intent as the WeChat app sends it back with a response. */
    private static Intent fromWeChat(BaseResp resp) throws Exception {
        String content = "weixin://sendresp", appPackage = "com.tencent.mm";
        int sdkVersion = 0x27000D00;
        // The checksum covers characters 1 to 8 of content, sdk version, package and a fixed
        // suffix joined together, hashed with MD5 and written as 32 lowercase hex digits with
        // leading zeros.
        String text = (content + sdkVersion + appPackage + "mMcShCsTr").substring(1, 9);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        String hex = String.format("%032x", new BigInteger(1, md5));
        Bundle extras = new Bundle();
        // The response's own fields go in as extras, and the _mmessage_ extras beside them
        // describe the sender.
        resp.toBundle(extras);
        Intent intent = new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", appPackage)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", hex.getBytes(StandardCharsets.US_ASCII));
        return intent;
    }

    @Test
    public void successfulAuthPostsBackThenTheCodeAndFinishes() throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code-42";
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).create().get();
        // ERR_OK yields both events, the back event first.
        assertEquals(List.of("back:1", "login:auth-code-42"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledAuthPostsOnlyTheBackEventAndFinishes() throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).create().get();
        // A cancel still posts the back event but no login event.
        assertEquals(List.of("back:1"), events);
        assertTrue(activity.isFinishing());
    }
}
