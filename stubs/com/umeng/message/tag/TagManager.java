/*
 * Stand-in for Umeng push's TagManager (com.umeng.message.tag). Each call answers success through
 * the callback passed; nothing is sent anywhere.
 */
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

public class TagManager {

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public void addTags(TCallBack callBack, String... tags) {
        callBack.onMessage(true, new ITagManager.Result("ok"));
    }

    public void deleteTags(TCallBack callBack, String... tags) {
        callBack.onMessage(true, new ITagManager.Result("ok"));
    }
}
