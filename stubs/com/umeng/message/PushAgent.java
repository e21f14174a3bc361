/*
 * Stand-in for Umeng push's PushAgent (com.umeng.message). Nothing leaves the machine: register
 * answers with a device token made here, aliases and tags are kept in memory and answered
 * through the callbacks passed. The message handler the app sets is kept and given back by
 * getMessageHandler(), so a notification is delivered by calling its dealWithNotificationMessage.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final String deviceToken = UUID.randomUUID().toString().replace("-", "");
    private final TagManager tagManager = new TagManager();
    private final Map<String, String> aliases = new HashMap<>();
    private UmengMessageHandler messageHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * The callback runs at once on the caller's thread, before register returns, and always
     * succeeds. Umeng's agent answers later, after contacting its servers, and can fail.
     */
    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(deviceToken);
    }

    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        aliases.put(type, alias);
        callBack.onMessage(true, "alias set");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean found = alias.equals(aliases.get(type));
        if (found) {
            aliases.remove(type);
        }
        callBack.onMessage(found, found ? "alias deleted" : "alias not found");
    }
}
