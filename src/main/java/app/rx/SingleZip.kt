package app.rx

import ej.s_2
import ej.w_2
import kj.c_2
import kj.g_2

/**
 * Zips singles into pairs and triples.
 */
object SingleZip {

    fun <T : Any, U : Any> zipPair(
            s1: w_2<T>,
            s2: w_2<U>
    ): s_2<Pair<T, U>> = s_2.F(s1, s2, c_2 { t: T, u: U -> Pair(t, u) })

    /**
     * Only zipPair bounds its types to Any, so Triple elements here may be nullable.
     */
    fun <T1, T2, T3> zipTriple(
            s1: w_2<T1>,
            s2: w_2<T2>,
            s3: w_2<T3>
    ): s_2<Triple<T1, T2, T3>> =
            s_2.E(s1, s2, s3, g_2 { t1: T1, t2: T2, t3: T3 -> Triple(t1, t2, t3) })
}
