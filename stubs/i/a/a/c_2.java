// Stand-in under the obfuscated name the code calls (i.a.a.c_2.a()): a debug-build tool's static stop at exit,
// whose library can't be told from the use.
package i.a.a;

public class c_2 {
    public static boolean stopped;

    public static void a() {
        stopped = true;
    }
}
