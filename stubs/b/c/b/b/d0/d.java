/*
 * Stand-in for the obfuscated collection helper TedPermission uses: r(array) tells an empty array.
 */
package b.c.b.b.d0;

public class d {

    public static boolean r(Object[] array) {
        return array == null || array.length == 0;
    }
}
