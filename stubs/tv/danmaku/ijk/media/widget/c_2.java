// Stand-in under the obfuscated name the code calls (tv.danmaku.ijk.media.widget.c_2.z()): the app's ijkplayer
// video widget's static teardown at exit, whose real name can't be told from the use. No player runs here.
package tv.danmaku.ijk.media.widget;

public class c_2 {
    public static boolean released;

    public static void z() {
        released = true;
    }
}
