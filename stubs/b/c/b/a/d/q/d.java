/*
 * Stand-in for Play services' obfuscated log and precondition helpers that StringHelper calls.
 */
package b.c.b.a.d.q;

import android.util.Log;

public class d {

    public static void d2(String message, Throwable throwable) {
        Log.e("d", message, throwable);
    }

    public static <T> T w0(T object, Object message) {
        if (object == null) throw new NullPointerException(String.valueOf(message));
        return object;
    }
}
