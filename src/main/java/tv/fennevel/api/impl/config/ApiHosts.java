package tv.fennevel.api.impl.config;

/**
 * Hosts of the app's pages.
 */
public class ApiHosts {
    /** Where the app's H5 pages are; ends with '/'. */
    public static final String H5_BASE_URL = "https://m.example.com/";
}
