package tv.fennevel.api.impl.host;

import tv.fennevel.api.impl.config.ApiHostConfig;

/**
 * The app service host, served at the app's one base URL.
 */
public class AppHostConfig extends ApiHostConfig {
}
