/*
 * Loads a small keyframe scene from JSON into Game, draws it into 100x100 bitmaps, and samples
 * pixels to check where the engine puts its nodes. Before drawing, the calls run in order: load,
 * loadBitmapsFromFile, registerNodes, start. setLabelTexts is checked on a scene that was loaded
 * without bitmaps. Time is controlled by moving the animation's start time back and calling
 * advance, so frame numbers follow from the 16 ms per frame used in elapse. A standalone Timeline
 * bound to a bare Node checks interpolation without a Game.
 */
package com.cydezo.biz.widget.animate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.cydezo.lib.util.ParamsUtil;
import com.dravavik.live.tv.AppTestBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The keyframe scene engine, a library that nothing in the tree plays yet, used as a caller would. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneTest extends AppTestBase {
    /** A 100x100 scene: a red box (action tag 7) that moves from the bottom-left to the top-right by frame 10 of 20. */
    private static final String SCENE = "{UsedResources: ['red.png'],"
            + " ObjectData: {ctype: 'GameNodeObjectData', Name: 'Scene', Size: {X: 100, Y: 100}, Children: ["
            + "  {ctype: 'ImageViewObjectData', Name: 'box', ActionTag: 7, Size: {X: 50, Y: 50}, FileData: {Path: 'red.png'}},"
            + "  {ctype: 'PanelObjectData', Name: 'Canbin', Size: {X: 40, Y: 20}, Children: ["
            + "    {ctype: 'TextObjectData', Name: 'Font', FontSize: 10, Position: {X: 4, Y: 10}, AnchorPoint: {ScaleY: 0.5}},"
            + "    {ctype: 'TextObjectData', Name: 'Tip', LabelText: 'Hi', CColor: {G: 0, B: 0}}]}]},"
            + " Animation: {ctype: 'TimelineActionData', Duration: 20, Timelines: ["
            + "  {ActionTag: 7, Property: 'Position', Frames: [{FrameIndex: 0, X: 0, Y: 0}, {FrameIndex: 10, X: 50, Y: 50}]}]}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void playsTheSceneFrameByFrameUntilItsEnd() throws Exception {
        // A 4x4 red image is saved as red.png in the folder root, the name listed in UsedResources
        // and in the box's FileData.
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "red.png"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Game game = new Game();
        game.load(ParamsUtil.parseJsonObject(SCENE));
        game.loadBitmapsFromFile(app, folder.getRoot().getPath());
        game.registerNodes();
        game.start();

        Bitmap frame = draw(game);
        // At frame 0 the 50x50 box sits at (0,0) and fills the bottom-left quarter; bitmap y grows
        // downward, so that quarter holds pixel (25,75). Pixel value 0 means nothing was drawn
        // there.
        assertEquals(Color.RED, frame.getPixel(25, 75));
        assertEquals(0, frame.getPixel(75, 25));

        // After 10 frames the box has reached (50,50) and fills the top-right quarter; the scene
        // is not finished because its duration is 20.
        elapse(game, 10);
        game.advance();
        frame = draw(game);
        assertFalse(game.isFinished());
        assertEquals(Color.RED, frame.getPixel(75, 25));
        assertEquals(0, frame.getPixel(25, 75));

        // After 20 frames the scene is finished, and nothing is drawn where the box was.
        elapse(game, 20);
        game.advance();
        assertTrue(game.isFinished());
        assertEquals(0, draw(game).getPixel(75, 25));
    }

    @Test
    public void labelTextsPutAYellowSecondLabelAfterTheFirstAndWidenThePanel() throws Exception {
        Game game = new Game();
        game.load(ParamsUtil.parseJsonObject(SCENE));
        // The first text replaces the Font label's text, and the second becomes a new third child
        // of Canbin after Font and Tip.
        game.setLabelTexts(app, "Round", "+5");
        Panel canbin = (Panel) game.root.findByName("Canbin");
        Text first = (Text) canbin.children.get(0);
        Text second = (Text) canbin.children.get(2);
        assertEquals("Round", first.text);
        // Tip's CColor sets only G and B to 0, and its colour is red.
        assertEquals(Color.RED, ((Text) game.root.findByName("Tip")).color);
        assertEquals(Color.YELLOW, second.color);
        // The second label starts 6 units after the first label's right edge, and the panel's
        // width reaches 12 units past the second label's right edge.
        assertEquals(first.positionX + first.width + 6f, second.positionX, 0f);
        assertEquals(second.positionX + second.width + 12f, canbin.width, 0f);
    }

    @Test
    public void timelineInterpolatesBetweenKeyFramesAndHoldsTheLast() {
        Node node = new Node();
        // Key frames at frame 10 (0,10) and frame 20 (100,30).
        Timeline position = timeline(node, "{Property: 'Position', Frames: [{FrameIndex: 10, X: 0, Y: 10}, {FrameIndex: 20, X: 100, Y: 30}]}");
        // Before the first key frame, that frame's values are held, so y is 10.
        position.applyAt(0);
        assertEquals(10f, node.positionY, 0f);
        // Frame 15 is halfway between the keys: x is 0 + 0.5 × 100 = 50, and y is 10 + 0.5 × 20 =
        // 20.
        position.applyAt(15);
        assertEquals(50f, node.positionX, 0f);
        assertEquals(20f, node.positionY, 0f);
        position.applyAt(20);
        assertEquals(100f, node.positionX, 0f);
        // Past the last key frame its values are held, so y stays 30.
        position.applyAt(30);
        assertEquals(30f, node.positionY, 0f);

        // Frame 13 is 30% of the way from 255 to 0: 255 × 0.7 = 178.5, and the stored alpha is
        // 178.
        Timeline alpha = timeline(node, "{Property: 'Alpha', Frames: [{FrameIndex: 10, Value: 255}, {FrameIndex: 20, Value: 0}]}");
        alpha.applyAt(13);
        assertEquals(178, node.alpha);
    }

    /**
     * The scene plays by the wall clock, 16 ms a frame: its last frame is dated that many frames
     * before now, rather than slept for, which on a busy machine could take the whole scene.
     */
    private static void elapse(Game game, int frames) {
        // The 16L literal keeps the multiplication in long arithmetic before it is subtracted from
        // the clock.
        game.animation.startTime = System.currentTimeMillis() - frames * 16L;
    }

    /**
     * The timeline's node is set directly after load, so it can be applied without a Game or
     * registerNodes.
     */
    private static Timeline timeline(Node node, String json) {
        Timeline timeline = new Timeline();
        timeline.load(ParamsUtil.parseJsonObject(json));
        timeline.node = node;
        return timeline;
    }

    /**
     * Each draw goes into a new, fully transparent bitmap, so a 0 pixel means nothing was drawn
     * there in that frame.
     */
    private static Bitmap draw(Game game) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        game.draw(new Canvas(bitmap), 100, 100);
        return bitmap;
    }
}
