package tv.fennevel.api.impl.i;

import tv.fennevel.api.impl.config.ApiHostConfig;

/**
 * The host config of the user info and honour services, served at the app's one base URL.
 */
public class UserInfoHostConfig extends ApiHostConfig {
}
