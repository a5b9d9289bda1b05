/*
 * Immutable value holding two flags for the coworker options menu, with equality, hashing and text
 * form all based on both flags.
 */
package io.crew.home.inbox;

public final class CoworkerOptionsMenuConfig {

    private final boolean hasSearch;
    private final boolean hasSelsaTor;

    public CoworkerOptionsMenuConfig(boolean hasSearch, boolean hasSelsaTor) {
        this.hasSearch = hasSearch;
        this.hasSelsaTor = hasSelsaTor;
    }

    public final boolean getHasSelsaTor() {
        return this.hasSelsaTor;
    }

    public final boolean getHasSearch() {
        return this.hasSearch;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CoworkerOptionsMenuConfig)) {
            return false;
        } else {
            CoworkerOptionsMenuConfig config = (CoworkerOptionsMenuConfig)other;
            // Two configs are equal only when both flags match.
            if (this.hasSearch != config.hasSearch) {
                return false;
            } else {
                return this.hasSelsaTor == config.hasSelsaTor;
            }
        }
    }

    @Override
    public int hashCode() {
        // Each flag maps to 0 or 1, so the hash is one of 0, 1, 31 or 32; search on with the other
        // flag off gives 1 * 31 + 0 = 31.
        int searchHash = this.hasSearch ? 1 : 0;
        int selsaTorHash = this.hasSelsaTor ? 1 : 0;
        return searchHash * 31 + selsaTorHash;
    }

    @Override
    public String toString() {
        return "CoworkerOptionsMenuConfig(hasSearch=" + this.hasSearch + ", hasSelsaTor=" + this.hasSelsaTor + ")";
    }
}
