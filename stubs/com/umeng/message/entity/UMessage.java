// Stand-in for the Umeng Push SDK (not served by any registry): a push message, its task id and its extra fields.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String task_id;
    public Map<String, String> extra = new HashMap<>();
}
