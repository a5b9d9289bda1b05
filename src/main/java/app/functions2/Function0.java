/*
 * Function type with no parameters whose invoke call returns an R.
 */
package app.functions2;

import app.kotlin.Function;

public interface Function0<R> extends Function<R> {
    R invoke();
}
