package app.sdk.wechat.api;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/** The app's WeChat API, set once when the application starts. */
public class WxApiHolder {
    /**
     * Null until the application sets it; shared by the whole process.
     */
    public static IWXAPI api;
}
