/*
 * Stand-in for Umeng push's UmengMessageHandler (com.umeng.message). The app subclasses it and
 * sets it on PushAgent; a notification is delivered by calling dealWithNotificationMessage on the
 * handler PushAgent.getMessageHandler() gives back. The default does nothing.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithNotificationMessage(Context context, UMessage uMessage) {
    }
}
