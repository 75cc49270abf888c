/*
 * Carries report data as public mutable fields with no methods, so other code reads and writes
 * them directly. Many values come in pairs, a current form and a package_ form of the same item.
 * Only deviceIdType and media_type are ints; the rest are strings.
 */
package com.telvafen.dabaoapp.bean;

public class PayReportBean {
    /**
     * 游戏 id
     */
    public String currentId;
    /**
     * 游戏包id
     */
    public String packageName;
    /**
     * 用户id
     */
    public String uid;
    public String productName;//商品名称
    /**
     * Amounts are strings here; nothing in this class parses them or checks them as numbers.
     */
    public String amount;
    public String actualAmount;
    public String launchPackageType;//游戏类型
    public String externalLaunchNumDay;//当天游戏启动次数
    public String deviceId;
    public String isRealActivation;
    public String isBaiDuLoopRegister;//循环注册唯一id
    public String orderId;
    public String mUserAgent;
    public int deviceIdType;

    public String currentS;
    public String current_channelPackageStr;
    /**
     * 主包渠道uid
     */
    public String currentClientChannelUid;
    public String package_clientchanneluid;
    public String currentAppType;
    public String package_type;
    /**
     * 友盟的 key
     */
    public String current_um_appkey;
    /**
     * 主包 同上
     */
    public String package_um_appkey;
    public String current_channelPackageId;
    public String package_channelPackageId;
    public String package_channelPackageStr;
    public String package_s;
    public String package_channel;
    public String current_media_type;
    public String package_media_type;
    public String current_media_app_id;
    public String package_media_app_id;
    public String current_media_app_params;
    public String package_media_app_params;

    public String current_report_payment;
    public String package_report_payment;
    public String current_report_without_paying_order;
    public String package_report_without_paying_order;
    /**
     * An int, distinct from the string fields current_media_type and package_media_type; nothing
     * here links them.
     */
    public int media_type;

}
