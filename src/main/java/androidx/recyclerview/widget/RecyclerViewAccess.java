/*
 * Declared in RecyclerView's package only to gain package access; exceptionLabel just forwards the
 * call.
 */
package androidx.recyclerview.widget;

/**
 * RecyclerView.exceptionLabel() is package-private; this lets the app's helpers reach it.
 */
public class RecyclerViewAccess {

    public static String exceptionLabel(RecyclerView recyclerView) {
        return recyclerView.exceptionLabel();
    }
}
