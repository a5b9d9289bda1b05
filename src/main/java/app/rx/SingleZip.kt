/*
 * Each method subscribes to every source and emits one tuple once all of them succeed. The tuple
 * keeps the argument order, and the result fails if any source fails.
 */
package app.rx

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3

/**
 * Zips singles into pairs and triples.
 */
object SingleZip {

    /**
     * Example: sources succeeding with 1 and "a" give Pair(1, "a").
     */
    fun <T : Any, U : Any> zipPair(
            s1: SingleSource<T>,
            s2: SingleSource<U>
    ): Single<Pair<T, U>> = Single.zip(s1, s2, BiFunction { t: T, u: U -> Pair(t, u) })

    fun <T1 : Any, T2 : Any, T3 : Any> zipTriple(
            s1: SingleSource<T1>,
            s2: SingleSource<T2>,
            s3: SingleSource<T3>
    ): Single<Triple<T1, T2, T3>> =
            Single.zip(s1, s2, s3, Function3 { t1: T1, t2: T2, t3: T3 -> Triple(t1, t2, t3) })
}
