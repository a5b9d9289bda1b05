/*
 * Builds pair and triple streams from observables using two strategies: combineLatest, which
 * re-emits with the newest values, and zip, which matches items by position.
 */
package app.rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3

/**
 * Combines observables into pairs and triples.
 */
object ZipHelper {
    /**
     * Emits nothing until both sources have emitted once. After that, each emission from either
     * source produces a pair of the two latest values.
     */
    fun <T1 : Any, T2 : Any> zipPair(
            source1: Observable<T1>,
            source2: Observable<T2>
    ): Observable<Pair<T1, T2>> = Observable.combineLatest(source1, source2, BiFunction { t1: T1, t2: T2 -> t1 to t2 })

    /**
     * Follows the same latest-value rule as zipPair, across three sources.
     */
    fun <T1 : Any, T2 : Any, T3 : Any> zipTriple(
            source1: Observable<T1>,
            source2: Observable<T2>,
            source3: Observable<T3>
    ): Observable<Triple<T1, T2, T3>> =
            Observable.combineLatest(source1, source2, source3, Function3 { t1: T1, t2: T2, t3: T3 -> Triple(t1, t2, t3) })

    /**
     * Uses zip, so the nth item of each source is paired. Example: emissions 1, 2 and "a" give
     * only (1, "a") until source2 emits again.
     */
    fun <T1 : Any, T2 : Any> withLatestPair(
            source1: Observable<T1>,
            source2: Observable<T2>
    ): Observable<Pair<T1, T2>> = Observable.zip(source1, source2, BiFunction { t1: T1, t2: T2 -> t1 to t2 })
}
