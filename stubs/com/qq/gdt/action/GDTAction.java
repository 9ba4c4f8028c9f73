// Stand-in for Tencent's GDT ad-conversion SDK (an ad service: not rebuilt, not served). It keeps the actions
// it is told of, in order, and sends nothing.
package com.qq.gdt.action;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {
    public static final List<String> actions = new ArrayList<>();

    public static void logAction(String action) {
        actions.add(action);
    }
}
