package addon;

import com.google.gson.JsonElement;

public final class ValidityChecks {

    public static final boolean isPresent(JsonElement entityMeta) {
        return isUsable(entityMeta);
    }

    /**
     * A null meta and an empty meta are both treated as not present.
     */
    private static final boolean isUsable(JsonElement entityMeta) {
        return Boolean.valueOf(entityMeta != null && !entityMeta.isJsonNull()).booleanValue();
    }
}
