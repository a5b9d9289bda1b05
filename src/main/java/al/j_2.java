/*
 * Every method is static and passes its arguments, in the same order, to the k_2, m_2 or o_2
 * method of the same name. It returns that method's result and adds no checks, defaults or state
 * of its own. j_2 also extends o_2, so it inherits o_2's accessible members.
 */
package al;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

// Static entry points that forward to k_2, m_2 and o_2
public final class j_2 extends o_2 {
    /**
     * a and b both take an sk.p_2 block and go to k_2; a returns the result as an Iterator, b as a
     * g_2.
     */
    public static Iterator a(sk.p_2 block) {
        return k_2.a(block);
    }

    public static g_2 b(sk.p_2 block) {
        return k_2.b(block);
    }

    public static g_2 c(Iterator iterator) {
        return m_2.c(iterator);
    }

    public static g_2 e() {
        return m_2.e();
    }

    public static g_2 f(Object value, sk.l_2 function) {
        return m_2.f(value, function);
    }

    public static g_2 g(sk.a_2 function) {
        return m_2.g(function);
    }

    public static Iterable h(g_2 sequence) {
        return o_2.h(sequence);
    }

    public static g_2 i(g_2 sequence, int i) {
        return o_2.i(sequence, i);
    }

    public static g_2 j(g_2 sequence, sk.l_2 function) {
        return o_2.j(sequence, function);
    }

    public static g_2 l(g_2 sequence) {
        return o_2.l(sequence);
    }

    public static Object m(g_2 sequence) {
        return o_2.m(sequence);
    }

    public static Object n(g_2 sequence) {
        return o_2.n(sequence);
    }

    /**
     * All nine parameters, including the int flags and the trailing Object, go to o_2.q in the
     * same positions; nothing here supplies a default when a caller passes null or zero.
     */
    public static String q(g_2 sequence, CharSequence separator, CharSequence prefix, CharSequence postfix, int i,
            CharSequence truncated, sk.l_2 function, int flags, Object ignored) {
        return o_2.q(sequence, separator, prefix, postfix, i, truncated, function, flags, ignored);
    }

    public static Object r(g_2 sequence) {
        return o_2.r(sequence);
    }

    public static g_2 s(g_2 sequence, sk.l_2 function) {
        return o_2.s(sequence, function);
    }

    public static g_2 t(g_2 sequence, sk.l_2 function) {
        return o_2.t(sequence, function);
    }

    public static g_2 u(g_2 sequence, Comparator comparator) {
        return o_2.u(sequence, comparator);
    }

    public static g_2 v(g_2 sequence, int i) {
        return o_2.v(sequence, i);
    }

    public static g_2 w(g_2 sequence, sk.l_2 function) {
        return o_2.w(sequence, function);
    }

    /**
     * y and z both turn a g_2 into a List through o_2, and differ only in which o_2 method they
     * call.
     */
    public static List y(g_2 sequence) {
        return o_2.y(sequence);
    }

    public static List z(g_2 sequence) {
        return o_2.z(sequence);
    }
}
