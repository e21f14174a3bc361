/*
 * Stand-in for Umeng push's UMessage (com.umeng.message.entity): a notification made of title,
 * text and extra key/values.
 */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {

    public String title;
    public String text;
    public Map<String, String> extra;

    public UMessage(String title, String text, Map<String, String> extra) {
        this.title = title;
        this.text = text;
        this.extra = extra != null ? extra : new HashMap<String, String>();
    }
}
