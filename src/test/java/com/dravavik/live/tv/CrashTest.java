/*
 * Checks the crash handling the application installs, with HomepageActivity opened by its deep
 * link. Each test arranges activities through Robolectric controllers. Then crash() throws from a
 * worker thread and runs the main looper, so the assertions see what the handling posted there.
 * The screen in front must finish, and the home must finish only while it is still being created.
 */
package com.dravavik.live.tv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cydezo.module.homepage.activity.HomepageActivity;
import com.dravavik.live.tv.ui.activity.WelcomeGuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The crash handling the program installs at its start, with the homepage's resolver. */
public class CrashTest extends AppTestBase {

    @Test
    public void aCrashClosesTheScreenInFrontAndTheProgramGoesOn() throws InterruptedException {
        ActivityController<HomepageActivity> home = home().setup().pause();
        Activity guide = Robolectric.buildActivity(WelcomeGuideActivity.class, new Intent(app, WelcomeGuideActivity.class)).setup().get();
        // The home is stopped only after the guide is set up, so the guide is the sole resumed
        // screen when the crash comes.
        home.stop();
        crash();
        assertTrue(guide.isFinishing());
        assertFalse(home.get().isFinishing());
    }

    @Test
    public void theHomeIsClosedOnlyWhenItCrashedInItsCreation() throws InterruptedException {
        // Only create() runs, so the crash lands while the home is still in its creation.
        ActivityController<HomepageActivity> controller = home().create();
        crash();
        assertTrue(controller.get().isFinishing());

        Activity resumed = home().setup().get();
        crash();
        assertFalse(resumed.isFinishing());
    }

    private ActivityController<HomepageActivity> home() {
        return Robolectric.buildActivity(HomepageActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(HOME)));
    }

    /** An exception that no code of the thread catches. */
    private static void crash() throws InterruptedException {
        // Nothing in this thread catches the exception, so it goes to the thread's
        // uncaught-exception handler.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        worker.start();
        worker.join();
        // Runs what the handler posted to the main thread; join alone does not run it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
