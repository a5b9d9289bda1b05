/*
 * Groups five covariant, independently typed values into one immutable data class value.
 */
package io.crew.tasks.detail

data class Quintuple<out A, out B, out C, out D, out E> (
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E
)
