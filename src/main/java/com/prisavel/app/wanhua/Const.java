/*
 * Holds shared-preference names and keys, a weight formatter and the content page URL, whose base
 * App sets once at startup.
 */
package com.prisavel.app.wanhua;

import java.text.DecimalFormat;

public class Const {

    /**
     * Up to two decimals with trailing zeros dropped: 3.50 gives 3.5, 2.0 gives 2.
     */
    public static final DecimalFormat DF_WEIGHT = new DecimalFormat("#0.##");

    /* 存储报单数据 */
    public final static String SP_KEY_LAST_TIME = "lastTime";
    public final static String SP_NAME_DELIVERY_RECORD = "delivery_record";

    /** 发货单列表显示数据 **/
    public final static String SP_KEY_DELIVERY_RECORD = "deliveryRecord";

    /** 小票打印数据 **/
    public final static String SP_KEY_DELIVERY_NOTE = "deliveryNote";

    /** 保存 message 的本地文件 **/
    public final static String SP_NAME_MESSAGE_HOLD = "message_hold";

    private final static String CONTENT_PATH = "wms/index.html#/mobileContent?id=";
    private static String contentBaseUrl = "";

    /**
     * Package-private, so only classes in this package, such as App during init, can set the base.
     */
    static void setContentBaseUrl(String contentBaseUrl) {
        Const.contentBaseUrl = contentBaseUrl;
    }

    /**
     * Base B and id 12 give B followed by wms/index.html#/mobileContent?id=12; a null id appends
     * the text null.
     */
    public static String getContentUrl(Long id) {
        return contentBaseUrl + CONTENT_PATH + id;
    }

}
