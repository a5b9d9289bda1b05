package app.rx

import ej.l_2
import kj.c_2
import kj.g_2

/**
 * Combines observables into pairs and triples.
 */
object ZipHelper {
    /**
     * T1 and T2 are bound to Any, so neither Pair element is nullable.
     */
    fun <T1 : Any, T2 : Any> zipPair(
            source1: l_2<T1>,
            source2: l_2<T2>
    ): l_2<Pair<T1, T2>> = l_2.o(source1, source2, c_2 { t1: T1, t2: T2 -> t1 to t2 })

    /**
     * Unlike the pair helpers, this places no non-null bound on its types.
     */
    fun <T1, T2, T3> zipTriple(
            source1: l_2<T1>,
            source2: l_2<T2>,
            source3: l_2<T3>
    ): l_2<Triple<T1, T2, T3>> =
            l_2.n(source1, source2, source3, g_2 { t1: T1, t2: T2, t3: T3 -> Triple(t1, t2, t3) })

    fun <T1 : Any, T2 : Any> withLatestPair(
            source1: l_2<T1>,
            source2: l_2<T2>
    ): l_2<Pair<T1, T2>> = l_2.Y0(source1, source2, c_2 { t1: T1, t2: T2 -> t1 to t2 })
}
