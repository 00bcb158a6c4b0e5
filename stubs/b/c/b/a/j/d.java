/*
 * Stand-in for a Play services task (a sign-in service, not rebuilt here): one that is complete.
 */
package b.c.b.a.j;

import android.app.Activity;

public class d<T> {
    public final T result;

    public d(T result) {
        this.result = result;
    }

    /** Adds a completion listener for the activity; the task is complete, so it is called at once. */
    public d<T> a(Activity activity, b_2<T> listener) {
        // Calls the listener inside this call, while Play services posts it to the main thread
        // afterwards.
        listener.a(this);
        return this;
    }
}
