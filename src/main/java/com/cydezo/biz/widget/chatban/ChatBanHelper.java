package com.cydezo.biz.widget.chatban;

/**
 * A room's chat limits: of type 1 (fans only) or 2, a limit stops a user it doesn't permit.
 */
public class ChatBanHelper {
    /** Gives a value when asked. */
    public interface ValueProvider<T> {
        T get();
    }

    public static boolean shouldShowBan(Integer type, boolean permitted) {
        return type != null && (type == 1 || type == 2) && !permitted;
    }
}
