package com.prisavel.app.wanhua.util;

import java.util.Locale;

public class LocaleUtils {

    /**
     * Compares only language codes, so any Chinese region such as zh_CN or zh_TW counts.
     */
    public static boolean sysLangIsChinese() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

}
