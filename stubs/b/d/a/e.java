/*
 * Stand-in for TedPermission's entry point (the library is not served here): b(context) gives a
 * request builder.
 */
package b.d.a;

import android.content.Context;

public class e {

    public static a_2 b(Context context) {
        return new a_2(context);
    }
}
