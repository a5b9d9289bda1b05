/*
 * Gson-mapped pair of long values with value equality; equals, hashCode and toString all cover
 * both fields, and missing keys leave 0.
 */
package addon;

import com.google.gson.annotations.SerializedName;

public final class IntegrationMetadata {

    @SerializedName("lastSyncedAt")
    private long lastSyncedAt;
    @SerializedName("initialSyncedAt")
    private long initialSyncedAt;

    @Override
    public boolean equals(Object obj) {
        // Identity check first; instanceof then rejects null and other types.
        if (this == obj) return true;
        if (!(obj instanceof IntegrationMetadata)) return false;
        IntegrationMetadata other = (IntegrationMetadata) obj;
        if (this.lastSyncedAt != other.lastSyncedAt) return false;
        if (this.initialSyncedAt != other.initialSyncedAt) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Long.hashCode XORs the high and low 32 bits; for values 5 and 3 the result is 5*31+3 =
        // 158.
        int result = Long.hashCode(this.lastSyncedAt);
        result = result * 31 + Long.hashCode(this.initialSyncedAt);
        return result;
    }

    @Override
    public String toString() {
        return "IntegrationMetadata(lastSyncedAt=" + this.lastSyncedAt + ", initialSyncedAt=" + this.initialSyncedAt + ")";
    }
}
