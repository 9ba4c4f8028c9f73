/*
 * Drives the VideoFilterSurfaceTextureYY made by VideoFilterFactory through the calls Zego's SDK
 * makes, in order: create, allocateAndStart with a client, dequeueInputBuffer, camera frames on
 * the filter's SurfaceTexture, then stopAndDeAllocate and the factory's destroy. Sdk plays the
 * SDK's client and records what the filter asks of it. frame() pushes one camera frame and waits
 * until the filter's handler thread has processed it. The test also checks the licence check made
 * on create and the folders created under the app's files directory.
 */
package com.live.zego.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;

import com.dravavik.live.tv.AppTestBase;
import com.live.stream.control.GLLocalRender;
import com.orangefilter.OrangeFilter;
import com.zego.zegoavkit2.videofilter.ZegoVideoFilter;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The Zego beauty filter, which nothing in the tree installs yet, driven as Zego's SDK drives it.
 * OrangeFilter refuses every licence, and the filter streams behind that refusal.
 */
public class VideoFilterTest extends AppTestBase {

    /** Zego's side of the filter: it takes the filtered frames through its own SurfaceTexture. */
    private static class Sdk implements ZegoVideoFilter.Client {
        /**
         * Each size the filter asks the client to prepare, as "WxH"; two requests of the same size
         * must leave one entry.
         */
        final List<String> buffers = new ArrayList<>();
        /**
         * Output texture with texture name 0, returned to the filter as the SDK's surface.
         */
        final SurfaceTexture output = new SurfaceTexture(0);
        boolean destroyed;

        @Override
        public int dequeueInputBuffer(int width, int height, int stride) {
            buffers.add(width + "x" + height);
            return 0;
        }

        @Override
        public SurfaceTexture getSurfaceTexture() {
            return output;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }

    /** A camera frame arrives as Android announces it, then the filter's thread has handled it. */
    private static void frame(SurfaceTexture camera) throws Exception {
        // postEventFromNative is the private static hook Android's native side calls when a frame
        // is ready; invoking it by reflection fires the texture's frame-available listener as a
        // real frame would.
        Method post = SurfaceTexture.class.getDeclaredMethod("postEventFromNative", WeakReference.class);
        post.setAccessible(true);
        post.invoke(null, new WeakReference<>(camera));
        // mOnFrameAvailableHandler runs on the filter's looper; a countdown posted to the same
        // looper after the frame event runs only once that event's message has been handled,
        // because a looper runs its messages in order.
        Field handler = SurfaceTexture.class.getDeclaredField("mOnFrameAvailableHandler");
        handler.setAccessible(true);
        CountDownLatch handled = new CountDownLatch(1);
        new Handler(((Handler) handler.get(camera)).getLooper()).post(handled::countDown);
        assertTrue("the frame is handled", handled.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void streamsCameraFramesWithoutEffectsBehindTheRefusedLicence() throws Exception {
        // A front camera mounted at 270 degrees is registered with Robolectric's camera shadow so
        // the filter has one to query.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
        // OrangeFilter.checks records each licence check; it is cleared so the assertion below
        // sees only the one that create() makes.
        OrangeFilter.checks.clear();
        GLLocalRender settings = new GLLocalRender(new float[16], 1, Arrays.asList("", "lookup.zip"));
        VideoFilterFactory factory = new VideoFilterFactory(VideoFilterFactory.FilterType.FilterType_SurfaceTexture, settings, app);

        VideoFilterSurfaceTextureYY filter = (VideoFilterSurfaceTextureYY) factory.create();
        // create() makes exactly one check: the serial-number string and the licence path under
        // the files directory, joined by one space.
        assertEquals(Arrays.asList("YOUR_ORANGEFILTER_SERIAL_NUMBER " + app.getFilesDir() + "/of_offline_license.license"),
                OrangeFilter.checks);
        assertTrue(new File(app.getFilesDir(), "orangefilter/models/venus_models/gesture").isDirectory());
        assertTrue(new File(app.getFilesDir(), "orangefilter/effects").isDirectory());

        Sdk sdk = new Sdk();
        filter.allocateAndStart(sdk);
        SurfaceTexture camera = filter.getSurfaceTexture();
        assertNotNull(camera);
        // Only a stride of width × 4 is accepted, four bytes a pixel with no row padding: 720
        // gives -1, and 2880 (720 × 4) gives 0.
        assertEquals("only tightly packed RGBA", -1, filter.dequeueInputBuffer(720, 1280, 720));
        assertEquals(0, filter.dequeueInputBuffer(720, 1280, 720 * 4));
        assertEquals(0, filter.dequeueInputBuffer(720, 1280, 720 * 4));
        assertEquals("the SDK's buffer is readied once per size", Arrays.asList("720x1280"), sdk.buffers);
        // Frames still flow with the licence refused; frame() fails the test if either one isn't
        // handled within five seconds.
        frame(camera);
        frame(camera);

        // Teardown in the SDK's order, stop first and then the factory's destroy, which must end
        // with the client's destroy() being called.
        filter.stopAndDeAllocate();
        factory.destroy(filter);
        assertTrue(sdk.destroyed);
    }
}
