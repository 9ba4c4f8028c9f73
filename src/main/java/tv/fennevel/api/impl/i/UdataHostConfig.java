package tv.fennevel.api.impl.i;

import tv.fennevel.api.impl.config.ApiHostConfig;

/**
 * The host config of the udata service, served at the app's one base URL.
 */
public class UdataHostConfig extends ApiHostConfig {
}
