/*
 * Writes up to nine timing values into a model's v1 to v9 fields as decimal strings, in array
 * order, then hands the model to an optional next processor.
 */
package tv.fennevel.analytics;

public final class TimingCallback implements AnalyticsManager.ModelProcessor {

    private final long[]                         timings;
    private final AnalyticsManager.ModelProcessor next;

    public TimingCallback(long[] timings, AnalyticsManager.ModelProcessor next) {
        this.timings = timings;
        this.next = next;
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        // Index i goes to field v(i+1), and entries past the ninth are ignored. Example: {2500,
        // 40} sets v1 to "2500" and v2 to "40".
        for (int i = 0; i < timings.length; i++) {
            if (i == 0) {
                model.v1 = String.valueOf(timings[i]);
            } else if (i == 1) {
                model.v2 = String.valueOf(timings[i]);
            } else if (i == 2) {
                model.v3 = String.valueOf(timings[i]);
            } else if (i == 3) {
                model.v4 = String.valueOf(timings[i]);
            } else if (i == 4) {
                model.v5 = String.valueOf(timings[i]);
            } else if (i == 5) {
                model.v6 = String.valueOf(timings[i]);
            } else if (i == 6) {
                model.v7 = String.valueOf(timings[i]);
            } else if (i == 7) {
                model.v8 = String.valueOf(timings[i]);
            } else if (i == 8) {
                model.v9 = String.valueOf(timings[i]);
            }
        }

        if (next != null) {
            // Its return value is discarded, so the next processor must change the model in place.
            next.process(model);
        }

        return model;
    }

}
