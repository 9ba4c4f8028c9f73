// Stand-in for the Netease NIM UIKit's string helper (the UIKit is not served).
package com.netease.nim.uikit.common.util.string;

public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
