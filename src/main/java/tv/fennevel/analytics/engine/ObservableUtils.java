package tv.fennevel.analytics.engine;

import io.reactivex.Observable;

/**
 * RxJava 的预定义流
 */
public final class ObservableUtils {

    /**
     * 参数非空时发射该值，否则返回空流
     *
     * @param object 要发射的值
     * @param <T>    参数类型
     * @return 参数非空时发射该值的流，否则为空流
     */
    public static <T> Observable<T> justOrEmpty(T object) {
        return object == null ? Observable.<T>empty() : Observable.just(object);
    }

    /**
     * 参数非空时发射该值，否则返回永不发射的流
     *
     * @param object 要发射的值
     * @param <T>    参数类型
     * @return 参数非空时发射该值的流，否则为永不发射的流
     */
    public static <T> Observable<T> justOrNever(T object) {
        return object == null ? Observable.<T>never() : Observable.just(object);
    }

    /**
     * 参数非空时发射该值，否则返回 justOrEmpty(elseValue)
     *
     * @param object    用于创建一个值为此对象的流
     * @param elseValue 备选的值，在 object 为 null 的时候返回 justOrEmpty(elseValue)
     * @param <T>       参数类型
     * @return 发射 object 或 elseValue 的流，两者都为空时为空流
     */
    public static <T> Observable<T> justOrElseEmpty(T object, T elseValue) {
        // object is checked first, so a non-null object wins even when elseValue is also set.
        return object == null ? ObservableUtils.<T>justOrEmpty(elseValue) : Observable.just(object);
    }

    /**
     * 参数非空时发射该值，否则返回 justOrNever(elseValue)
     *
     * @param object    用于创建一个值为此对象的流
     * @param elseValue 备选的值，在 object 为 null 的时候返回 justOrNever(elseValue)
     * @param <T>       参数类型
     * @return 发射 object 或 elseValue 的流，两者都为空时为永不发射的流
     */
    public static <T> Observable<T> justOrElseNever(T object, T elseValue) {
        // Same selection as justOrElseEmpty, but two nulls give the never-emitting stream instead
        // of the empty one.
        return object == null ? ObservableUtils.<T>justOrNever(elseValue) : Observable.just(object);
    }
}
