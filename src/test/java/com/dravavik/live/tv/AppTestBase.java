package com.dravavik.live.tv;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import local.server.LocalServer;

/**
 * Tests of the program as Android starts it: the manifest's Application, with the server stand-in
 * running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String HOME = "tujitv://mobile.app/homepage/all";
    protected LocalServer server;
    protected Application app;

    @Before
    public void startServer() {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }
}
