/*
 * Unchecked cast; a wrong T fails later as ClassCastException where the result is used.
 */
package app.util2;

public final class Casts {

    public static <T> T cast(Object object) {
        return (T) object;
    }
}
