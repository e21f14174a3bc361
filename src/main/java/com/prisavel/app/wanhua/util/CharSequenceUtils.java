/*
 * Trims leading and trailing characters at or below the space code, as String.trim does, but for
 * any CharSequence.
 */
package com.prisavel.app.wanhua.util;

public class CharSequenceUtils {

    //进行trim的操作，去除左右空格
    public static CharSequence trim(CharSequence str) {
        int len = str.length();  //末位置（不含）
        int st = 0; //表示首位置
        while ((st < len) && (str.charAt(st) <= ' ')) {  //跳过开头的空白字符
            st++;
        }
        while ((st < len) && (str.charAt(len - 1) <= ' ')) { //跳过末尾的空白字符
            len--;
        }
        // e.g. "  ab " gives st 2 and len 4, so "ab"; an all-blank input gives an empty
        // subsequence.
        return ((st > 0) || (len < str.length())) ? str.subSequence(st, len) : str;  //有需要去除的空白则返回截取后的，否则返回原样

    }

}
