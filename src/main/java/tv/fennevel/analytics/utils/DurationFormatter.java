/*
 * Formats milliseconds: 2500 becomes "2s500ms", while 1000 and below stay plain, such as "1000ms".
 */
package tv.fennevel.analytics.utils;

public class DurationFormatter {

    public static String format(long duration) {
        if (duration > 1000) {
            long second = duration / 1000;
            long ms = duration - second * 1000;
            return second + "s" + ms + "ms";
        }
        return duration + "ms";
    }
}
