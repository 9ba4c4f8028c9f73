package tv.fennevel.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a Retrofit service interface: the configurer that builds its Retrofit (host, client,
 * converters).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ApiConfig {
    Class<? extends RetrofitManager.RetrofitConfigurer> value();
}
