package tv.fennevel.api.impl.host;

import tv.fennevel.api.impl.config.ApiHostConfig;

/**
 * The user service host, served at the app's one base URL.
 */
public class UserHostConfig extends ApiHostConfig {
}
