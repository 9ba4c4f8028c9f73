/*
 * Drives the anchor cover confirm screen the way its callers reach it: each test builds the route
 * with ARouter, checks that navigation started exactly one intent, and builds the activity from
 * that intent with Robolectric. Pictures are real PNG files written to a temporary folder, and the
 * tests wait for the screen to show its square and rectangle covers before tapping anything. The
 * upload tests then read the test server's data and stored files, which are the state the
 * assertions check. Storage permissions are granted just before the upload click.
 */
package com.cydezo.biz.anchor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.model.AnchorCoverState;
import com.cydezo.biz.live.R;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

/** The anchor's cover screen, opened by its route as its callers open it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnchorCoverTest extends AppTestBase {
    /**
     * Route path of the confirm screen; open() relies on ARouter resolving it to a single started
     * intent.
     */
    private static final String ROUTE = "/anchor/cover/confirm";

    /**
     * Gives each test a fresh folder for its pictures, removed when the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a solid blue PNG of the given size; every test here uses 800x600, a 4:3 picture that
     * fits neither cover shape as it is.
     */
    private File picture(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the bytes written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric's native graphics look up their JNI classes on the first decode, which fails off the test's thread.
        BitmapFactory.decodeFile(file.getPath());
        return file;
    }

    /**
     * The single intent the route started is used to build the activity, and setup takes it
     * through create, start and resume, so the screen reads its extras exactly as a caller passed
     * them.
     */
    private AnchorCoverConfirmActivity open(Postcard route) {
        route.navigation();
        List<Intent> started = TestSupport.started();
        assertEquals(1, started.size());
        return Robolectric.buildActivity(AnchorCoverConfirmActivity.class, started.get(0)).setup().get();
    }

    /**
     * Waits until both cover views hold a drawable; when an earlier drawable is passed, it also
     * waits until the square view's drawable is a different object. Otherwise the old image would
     * satisfy the wait before a tap had been handled. Only before[0] is compared.
     */
    private static void waitForCovers(Activity screen, Drawable... before) {
        ImageView square = screen.findViewById(R.id.ivSquareView);
        ImageView rectangle = screen.findViewById(R.id.ivRectangleView);
        TestSupport.waitFor("the covers", () -> square.getDrawable() != null && rectangle.getDrawable() != null
                && (before.length == 0 || square.getDrawable() != before[0]));
    }

    /**
     * Grants read and write storage on the application shadow and then clicks upload; callers do
     * this only after the covers are shown.
     */
    private void upload(Activity screen) {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.btnAnchorCoverUpload).performClick();
    }

    /**
     * The cover JSON holds full URLs, so cutting off the server's base URL leaves the path under
     * which server.upload returns the stored bytes; these are decoded so the test can check the
     * uploaded size.
     */
    private Bitmap uploaded(JsonObject cover, String shape) {
        byte[] file = server.upload(cover.get(shape).getAsString().substring(server.baseUrl().length()));
        return BitmapFactory.decodeByteArray(file, 0, file.length);
    }

    @Test
    public void uploadsTheCoversMadeFromTheChosenPicture() throws Exception {
        File picture = picture(800, 600);
        AnchorCoverConfirmActivity screen = open(ARouter.getInstance().build(ROUTE)
                .withString("AnchorCoverConfirmActivity:extra_file", picture.getPath()));
        waitForCovers(screen);
        upload(screen);
        // Finishing the screen is the sign that the upload completed.
        TestSupport.waitFor("the upload", screen::isFinishing);

        // A successful upload ends the screen with RESULT_OK and shows the server's "ok" message.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
        JsonObject cover = server.data().getAsJsonObject("anchor_cover");
        // The server records status 1 for the stored cover.
        assertEquals(1, cover.get("status").getAsInt());
        // From the 800x600 source, the square cover keeps the 600-pixel short side, giving
        // 600x600, and the rectangle cover is uploaded at 960x540.
        assertEquals(600, uploaded(cover, "square").getWidth());
        assertEquals(600, uploaded(cover, "square").getHeight());
        assertEquals(960, uploaded(cover, "rectangle").getWidth());
        assertEquals(540, uploaded(cover, "rectangle").getHeight());
    }

    @Test
    public void aRefusedUploadKeepsTheScreenOpenWithTheServersReason() throws Exception {
        AnchorCoverConfirmActivity screen = open(ARouter.getInstance().build(ROUTE)
                .withString("AnchorCoverConfirmActivity:extra_file", picture(800, 600).getPath()));
        waitForCovers(screen);
        // The device has no crop screen: the uncropped picture is kept as the square cover.
        ImageView square = screen.findViewById(R.id.ivSquareView);
        // The generated square drawable is kept so the next wait holds until the tap has replaced
        // it.
        Drawable generated = square.getDrawable();
        // No crop activity is registered, so the tap keeps the whole 800x600 picture as the square
        // cover and it is no longer 1:1.
        square.performClick();
        waitForCovers(screen, generated);
        upload(screen);
        TestSupport.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);

        // The refusal text comes from the server and is shown unchanged in a toast.
        assertEquals("方形封面须为1:1的图片，请重新选择", ShadowToast.getTextOfLatestToast());
        // After a refusal the screen stays open and the server has stored no cover.
        assertFalse(screen.isFinishing());
        assertFalse(server.data().has("anchor_cover"));
    }

    @Test
    public void theCropScreenReadsThePictureThroughTheAppsFileProvider() throws Exception {
        // Registers a crop activity whose filter matches the CROP action with image data, so
        // tapping the square cover finds an activity to start.
        ComponentName cropScreen = new ComponentName("com.android.gallery", "Crop");
        IntentFilter crop = new IntentFilter("com.android.camera.action.CROP");
        crop.addCategory(Intent.CATEGORY_DEFAULT);
        crop.addDataType("image/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cropScreen);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cropScreen, crop);
        File picture = picture(800, 600);
        AnchorCoverConfirmActivity screen = open(ARouter.getInstance().build(ROUTE)
                .withString("AnchorCoverConfirmActivity:extra_file", picture.getPath()));
        waitForCovers(screen);
        screen.findViewById(R.id.ivSquareView).performClick();
        Intent started = TestSupport.started().get(0);
        // The crop screen is given a content URI rather than a file path.
        assertEquals("content", started.getData().getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(started.getData())) {
            // Reading that URI through the app's content resolver yields the original 800-wide
            // picture, so the provider serves the chosen file itself.
            assertEquals(800, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void aRefusedCoverIsShownUntilAnotherPictureIsChosen() throws Exception {
        // Status 3 with an info text sets up a refused cover; both cover URLs point to a static
        // image on the test server.
        AnchorCoverState state = new AnchorCoverState();
        state.status = 3;
        state.square = server.baseUrl() + "static/splash_ad.png";
        state.rectangle = server.baseUrl() + "static/splash_ad.png";
        state.info = "封面不清晰";
        AnchorCoverConfirmActivity screen = open(ARouter.getInstance().build(ROUTE)
                .withObject("AnchorCoverConfirmActivity:extra_state", state));
        TextView reason = screen.findViewById(R.id.tvAnchorCoverFailDes);
        View upload = screen.findViewById(R.id.btnAnchorCoverUpload);
        waitForCovers(screen);
        assertEquals("封面不清晰", reason.getText().toString());
        assertTrue(reason.isShown());
        // While a refused cover is shown, both the upload button and the square cover are
        // disabled.
        assertFalse(upload.isEnabled());
        assertFalse(screen.findViewById(R.id.ivSquareView).isEnabled());

        // The stored cover's drawable is kept so the wait after the pick holds until the new
        // covers replace it.
        Drawable stored = ((ImageView) screen.findViewById(R.id.ivSquareView)).getDrawable();
        // Only write permission is granted before the pick.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The pick action is found by its label among the toolbar's TextView children, and every
        // child with that label is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView && "选择图片".contentEquals(((TextView) toolbar.getChildAt(i)).getText())) {
                toolbar.getChildAt(i).performClick();
            }
        }
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // A file URI to a new 800x600 picture is sent back as the gallery's result for the
        // ACTION_PICK request.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(800, 600))));
        waitForCovers(screen, stored);
        // Choosing a new picture hides the refusal reason and enables upload again.
        assertFalse(reason.isShown());
        assertTrue(upload.isEnabled());
    }
}
