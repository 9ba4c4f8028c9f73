package tv.fennevel.api.impl.config;

/**
 * The default host config, served at the app's one base URL.
 */
public class DefaultApiConfig extends ApiHostConfig {
}
