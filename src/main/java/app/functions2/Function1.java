/*
 * Function type whose invoke takes one P1 argument and returns R.
 */
package app.functions2;

import app.kotlin.Function;

public interface Function1<P1, R> extends Function<R> {
    R invoke(P1 p1);
}
