package tv.fennevel.analytics.lifecycle;

/**
 * Timer control: start, pause and stop; start(long) also takes a length.
 */
public interface TimerController {

    /**
     * Start the timer.
     */
    void start();

    /**
     * Start the timer.
     */
    void start(long length);

    /**
     * Pauses the timer.
     */
    void pause();

    /**
     * Stops the timer.
     */
    void stop();
}
