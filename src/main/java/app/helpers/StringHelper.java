package app.helpers;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccess;

import b.c.b.a.d.q.d;
import b.c.b.a.e.a_2;
import b.c.b.a.g.a.e42;
import b.c.b.a.g.a.oj1;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {

    /**
     * Returns the length of the string form of {@code str} plus {@code offset}.
     *
     * @param str The character sequence.
     * @param offset The value added to the length
     * @return The length increased by the offset
     */
    public static int lengthWithOffset(String str, int offset) {
        // String.valueOf turns a null str into "null", so a null str adds 4; for example, null
        // with offset 2 gives 6.
        return String.valueOf(str).length() + offset;
    }

    /**
     * Passes the message and the throwable to {@link d#d2} and creates a {@link RemoteException}.
     *
     * @param str The message
     * @param throwable The throwable
     * @return The created remote exception
     */
    public static RemoteException createRemoteException(String str, Throwable throwable) {
        // The returned exception has no message or cause: str and throwable reach only d.d2, and
        // that call runs before the exception is built.
        d.d2(str, throwable);
        return new RemoteException();
    }

    /**
     * Appends the parser's current position description and the given text to the builder.
     *
     * @param p The parser
     * @param sb the stringbuilder to append the position description.
     * @param str The text appended after the position description
     * @return The builder's contents
     */
    public static String appendPositionDescription(XmlPullParser p, StringBuilder sb, String str) {
        // This appends to the caller's builder, so the result also holds any text the builder
        // already had.
        sb.append(p.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    public static StringBuilder concatFour(int initialCapacity, String str, String str2, String str3, String str4) {
        // initialCapacity only sizes the first buffer and the builder still grows past it, but a
        // negative value throws. Null strings append as "null".
        return new StringBuilder(initialCapacity).append(str).append(str2).append(str3).append(str4);
    }

    public static StringBuilder newBuilder(String str){
        return new StringBuilder().append(str);
    }

    /**
     * The map gets k and v, not first and second. If either d.w0 call throws, put is never reached
     * and the map is unchanged.
     */
    public static void putChecked(oj1 first, String str, e42 second, String str2, LinkedHashMap linkedHashMap, oj1 k, e42 v) {
        d.w0(first, str);
        d.w0(second, str2);
        linkedHashMap.put(k,v);
    }

    public static void putCheckedString(String first, String str, e42 second, String str2, LinkedHashMap linkedHashMap, String k, e42 v) {
        // Same order as putChecked: both d.w0 calls run before the put.
        d.w0(first, str);
        d.w0(second, str2);
        linkedHashMap.put(k,v);
    }

    public static a_2 readBinder(Parcel source) {
        // The binder is read before the parcel is recycled, and source must not be used once this
        // returns.
        a_2 asInterface = a_2.a_3.S(source.readStrongBinder());
        source.recycle();
        return asInterface;
    }

    /**
     * Converts an int to a {@link String} and prepends
     * a given value.
     *
     * @param initialCapacity The initial capacity of the resulting {@link StringBuilder}.
     * @param str The value to prepend.
     * @param num The integer number to convert.
     * @return The concatenation of the two values.
     */
    public static String concatWithInt(int initialCapacity, String str, int num) {
        // Capacity is only a hint, so the result never depends on it; for example, 16, "id=", 7
        // gives "id=7".
        return new StringBuilder(initialCapacity)
                .append(str)
                .append(num)
                .toString();
    }

    /**
     * Concatenates two {@link String}s, each followed by an int.
     *
     * @param initialCapacity The initial capacity of the resulting {@link StringBuilder}.
     * @param str The first string.
     * @param num The first integer number to convert.
     * @param str2 The second string.
     * @param num1 The second integer number to convert.
     * @return The concatenation of the values in the given order.
     */
    public static String concatMixed(int initialCapacity, String str, int num, String str2, int num1) {
        return new StringBuilder(initialCapacity)
                .append(str)
                .append(num)
                .append(str2)
                .append(num1)
                .toString();
    }

    /**
     * Concatenates two strings.
     *
     * @param initialCapacity The initial capacity of the resulting {@link StringBuilder}.
     * @param str The first string.
     * @param str2 The second string.
     * @return The concatenated string.
     */
    public static String concatTwo(int initialCapacity, String str, String str2) {
        return new StringBuilder(initialCapacity)
                .append(str)
                .append(str2)
                .toString();
    }

    /**
     * Concatenates three strings.
     *
     * @param initialCapacity The initial capacity of the resulting {@link StringBuilder}.
     * @param str The first string.
     * @param str2 The second string.
     * @param str3 The third string.
     * @return The concatenated string.
     */
    public static String concatThree(int initialCapacity, String str, String str2, String str3) {
        return new StringBuilder(initialCapacity)
                .append(str)
                .append(str2)
                .append(str3)
                .toString();
    }

    /**
     * Appends the recycler view's exception label to the given StringBuilder.
     *
     * @param recyclerView The recycler view object.
     * @param result The StringBuilder object.
     * @return The builder's contents.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder result) {
        // The label is appended to the caller's builder, which stays changed after the call.
        result.append(RecyclerViewAccess.exceptionLabel(recyclerView));
        return result.toString();
    }

    /**
     * Concatenates a string, a fragment and another string.
     *
     * @param str The first string.
     * @param fragment The fragment object, to be converted to a string.
     * @param str2 The second string.
     * @return The concatenated string.
     */
    public static String concatFragment(String str, Fragment fragment, String str2) {
        // A null fragment appears as "null"; otherwise its toString is used.
        return str + fragment + str2;
    }

    /**
     * Concatenates two strings.
     *
     * @param str The first string.
     * @param str2 The second string.
     * @return The concatenated string.
     */
    public static String concat(String str, String str2) {
        return str + str2;
    }
}
