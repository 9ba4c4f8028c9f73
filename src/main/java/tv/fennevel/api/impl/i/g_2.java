package tv.fennevel.api.impl.i;

import tv.fennevel.api.impl.config.ApiHostConfig;

/**
 * A host config under the obfuscated name the code gives it (the live-room user services), served at
 * the app's one base URL.
 */
public class g_2 extends ApiHostConfig {
}
