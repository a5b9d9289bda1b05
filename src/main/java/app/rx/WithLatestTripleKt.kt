package app.rx

import ej.l_2
import ej.o_2
import kj.g_2

/**
 * Pairs each item with the latest values of [o1] and [o2] as a [Triple].
 */
fun <T : Any, T1 : Any, T2 : Any> l_2<T>.withLatestFromTriple(
        o1: o_2<T1>,
        o2: o_2<T2>
): l_2<Triple<T, T1, T2>> =
        V0(o1, o2, g_2 { t: T, t1: T1, t2: T2 -> Triple(t, t1, t2) })
