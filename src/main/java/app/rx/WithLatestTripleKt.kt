package app.rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function3

/**
 * Pairs each item with the latest values of [o1] and [o2] as a [Triple].
 */
fun <T : Any, T1 : Any, T2 : Any> Observable<T>.withLatestFromTriple(
        o1: ObservableSource<T1>,
        o2: ObservableSource<T2>
): Observable<Triple<T, T1, T2>> =
        withLatestFrom(o1, o2, Function3 { t: T, t1: T1, t2: T2 -> Triple(t, t1, t2) })
