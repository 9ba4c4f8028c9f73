// Stand-in for the Netease NIM UIKit (not served): what the app adds to a chat screen, the actions of its input panel.
package com.netease.nim.uikit.session;

import com.netease.nim.uikit.session.actions.BaseAction;

import java.util.ArrayList;

public class SessionCustomization {
    public ArrayList<BaseAction> actions = new ArrayList<>();
}
