package com.cydezo.biz.core.event;

/**
 * The room's password was set (or the setting failed) on the password page.
 */
public class SetPwdEvent {
    public final boolean isSettingSuccess;

    public SetPwdEvent(boolean isSettingSuccess) {
        this.isSettingSuccess = isSettingSuccess;
    }
}
