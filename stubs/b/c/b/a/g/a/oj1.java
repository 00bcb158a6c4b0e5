/*
 * Stand-in for an obfuscated Play services key class that StringHelper puts into maps.
 */
package b.c.b.a.g.a;

public class oj1 {
}
