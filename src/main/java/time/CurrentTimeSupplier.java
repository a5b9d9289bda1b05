/*
 * Supplies the current wall-clock time in milliseconds since the epoch, boxed as Long.
 */
package time;

import providers2.Provider;

public class CurrentTimeSupplier implements Provider<Long> {

    @Override
    public Long get() {
        return System.currentTimeMillis();
    }
}
