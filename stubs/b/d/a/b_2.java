/*
 * Stand-in for TedPermission's listener: a() when every permission is granted, b(denied) otherwise.
 */
package b.d.a;

import java.util.List;

public interface b_2 {

    void a();

    void b(List<String> deniedPermissions);
}
