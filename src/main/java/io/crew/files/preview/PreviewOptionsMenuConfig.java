/*
 * Immutable value holding one flag, whether sharing is offered. Equality, hash code and text form
 * all depend only on that flag.
 */
package io.crew.files.preview;

/**
 * Controls the options menu.
 */
public final class PreviewOptionsMenuConfig {

    private final boolean canShare;

    public PreviewOptionsMenuConfig(boolean canShare) {
        this.canShare = canShare;
    }

    public boolean getCanShare() {
        return canShare;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        // The instanceof test also returns false for null.
        if (!(obj instanceof PreviewOptionsMenuConfig)) {
            return false;
        }

        PreviewOptionsMenuConfig that = (PreviewOptionsMenuConfig) obj;

        return this.canShare == that.canShare;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // With result starting at 0, this yields 1 when sharing is allowed and 0 otherwise,
        // consistent with equals.
        result = 31 * result + (canShare ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // For example, a config built with true prints as PreviewOptionsMenuConfig(canShare=true).
        return "PreviewOptionsMenuConfig(" +
                "canShare=" + canShare +

                ')';
    }

}
