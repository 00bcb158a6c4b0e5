/*
 * Stand-in for an obfuscated Play services value class that StringHelper puts into maps.
 */
package b.c.b.a.g.a;

public class e42 {
}
