/*
 * Stand-in for Play services' object-wrapper binder interface: a_3.S turns a binder into it.
 */
package b.c.b.a.e;

import android.os.IBinder;
import android.os.IInterface;

public interface a_2 extends IInterface {
    String DESCRIPTOR = "b.c.b.a.e.a_2";

    class a_3 {

        /** Null stays null; a binder of this process gives its own interface, any other a wrapper. */
        public static a_2 S(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof a_2) return (a_2) local;
            return () -> binder;
        }
    }
}
