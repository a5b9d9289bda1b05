package ak;

import ej.l_2;

import ij.c_2;

import kj.f_2;

import tj.b;
import tj.k0_2;
import tj.l0_2;
import tj.m0_2;

public abstract class a_2<T> extends l_2<T> {
    public abstract void d1(f_2<? super c_2> observer);

    /**
     * Only a positive count builds the deferred b wrapper. Zero and negatives take the immediate
     * path below.
     */
    public l_2<T> c1(int appId, f_2<? super c_2> predicate) {
        if (appId > 0) {
            return ck.a_2.n(new b<>(this, appId, predicate));
        }
        // Non-positive counts run d1 at once and return this source
        d1(predicate);
        return ck.a_2.j(this);
    }

    public l_2<T> f1() {
        return ck.a_2.n(new m0_2<>(e1()));
    }

    // An l0_2 source is replaced by a k0_2 built from its a() value
    private a_2<T> e1() {
        if (this instanceof l0_2) {
            return ck.a_2.j(new k0_2<>(((l0_2) this).a()));
        }
        return this;
    }

    public l_2<T> b1(int appId) {
        return c1(appId, mj.a_2.d());
    }

    public l_2<T> a1() {
        // Count 1 is the smallest value that still takes the wrapped path in c1.
        return b1(1);
    }
}
