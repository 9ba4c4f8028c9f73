// Stand-in for the Netease NIM SDK's user-info service, whose server can't be had: the IM server's names of its
// accounts (set by the test or the start with register) and the ones this device has fetched.
package com.netease.nimlib.sdk.uinfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserService {
    private final Map<String, String> server = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();

    /** The IM server knows account under name. */
    public synchronized void register(String account, String name) {
        server.put(account, name);
    }

    public synchronized void fetchUserInfo(List<String> accounts) {
        for (String account : accounts) {
            if (server.containsKey(account)) {
                fetched.put(account, server.get(account));
            }
        }
    }

    /** The name of account as fetched, or null when it was not. */
    public synchronized String getUserName(String account) {
        return fetched.get(account);
    }
}
