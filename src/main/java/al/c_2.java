/*
 * Extends g_2 with a and b, each taking an int and returning another g_2.
 */
package al;

public interface c_2<T> extends g_2<T> {
    g_2<T> a(int i);

    g_2<T> b(int i);
}
