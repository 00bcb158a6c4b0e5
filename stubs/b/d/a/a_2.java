/*
 * Stand-in for TedPermission's request builder: the fields PermissionHelper fills and reads.
 */
package b.d.a;

import android.content.Context;

public class a_2 {
    /** The listener told of the outcome. */
    public b_2 a;
    /** The permissions asked for. */
    public String[] b_4;
    /** Rationale and denied messages. */
    public String c;
    public String d;
    /** Whether the denied screen offers the settings button, its close and confirm texts. */
    public boolean e = true;
    public String f;
    public String g;
    /** Screen orientation of the request screen. */
    public int h = -1;
    public Context i;

    public a_2(Context context) {
        this.i = context;
    }
}
