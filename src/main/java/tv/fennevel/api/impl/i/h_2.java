package tv.fennevel.api.impl.i;

import tv.fennevel.api.impl.config.ApiHostConfig;

/**
 * A host config under the obfuscated name the code gives it (the udata service), served at the
 * app's one base URL.
 */
public class h_2 extends ApiHostConfig {
}
