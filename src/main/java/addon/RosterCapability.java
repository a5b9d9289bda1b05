/*
 * Gson-mapped roster capability pairing an enabled flag with a SyncDirectionEnum, compared and
 * hashed by both fields.
 */
package addon;

import io.crew.android.models.addon.SyncDirectionEnum;

import com.google.gson.annotations.SerializedName;

public final class RosterCapability {

    @SerializedName("enabled")
    private boolean enabled;
    @SerializedName("syncDirection")
    private SyncDirectionEnum syncDirection;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RosterCapability)) return false;
        RosterCapability other = (RosterCapability) obj;
        if (this.enabled != other.enabled) return false;
        // Reference comparison, not equals(); two null directions count as equal.
        if (this.syncDirection != other.syncDirection) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = ((this.enabled) ? 1 : 0);
        // A null direction contributes 0, so enabled with no direction hashes to 31.
        result = result * 31 + (this.syncDirection == null ? 0 : this.syncDirection.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // String concatenation prints a null direction as the text null.
        return "RosterCapability(enabled=" + this.enabled + ", syncDirection=" + this.syncDirection + ")";
    }
}
