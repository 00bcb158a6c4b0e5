/*
 * Stand-in for the obfuscated null check that the sign-in code calls.
 */
package a.b.k;

public class k {

    public static class i {

        public static <T> T q(T object) {
            if (object == null) throw new NullPointerException("null reference");
            return object;
        }
    }
}
