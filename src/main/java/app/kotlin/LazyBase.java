/*
 * Package-private class adding nothing to LazyImpl; it only sits between LazyImpl and LazyKt.
 */
package app.kotlin;

class LazyBase extends LazyImpl {
}
