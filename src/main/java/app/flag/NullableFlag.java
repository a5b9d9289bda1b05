/*
 * Flag whose value may be null; null and false both read as not set.
 */
package app.flag;

import app.feature.Flag;

public class NullableFlag implements Flag {
    private final Boolean value;

    @Override
    public boolean isSet() {
        return value != null && value;
    }

    public NullableFlag(Boolean value) {
        this.value = value;
    }
}
