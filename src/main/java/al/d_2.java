/*
 * The private constructor keeps field a the only instance, a and b ignore their int, and
 * iterator() returns the c0_2.f value on every call.
 */
package al;

import ik.c0_2;

import java.util.Iterator;

final class d_2 implements g_2, c_2 {
    // Shared instance; both slicing methods return it
    public static final d_2 a = new d_2();

    @Override
    public d_2 a(int n) {
        return a;
    }

    private d_2() {
    }

    @Override
    public d_2 b(int n) {
        return a;
    }

    @Override
    public Iterator iterator() {
        return c0_2.f;
    }
}
