/*
 * Subclasses supply a and d. c passes the g_2's iterator to d, returns d's result unchanged when
 * it equals mk.a_2.d(), and otherwise returns x_2.a.
 */
package al;

import app.kotlin.x_2;

import java.util.Iterator;

public abstract class i_2<T> {
    public abstract Object a(T t, lk.d_2<? super x_2> continuation);

    public abstract Object d(Iterator<? extends T> iterator, lk.d_2<? super x_2> continuation);

    public final Object c(g_2<? extends T> elements, lk.d_2<? super x_2> completion) {
        Object result = d(elements.iterator(), completion);
        return result == mk.a_2.d() ? result : x_2.a;
    }
}
