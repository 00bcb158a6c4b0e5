/*
 * Stand-in for a Play services task's completion listener.
 */
package b.c.b.a.j;

public interface b_2<T> {

    void a(d<T> task);
}
