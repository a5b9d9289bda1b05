package addon;

import entity.EntityMeta;

public final class ValidityChecks {

    public static final boolean isPresent(EntityMeta entityMeta) {
        return isUsable(entityMeta);
    }

    /**
     * A null meta and an empty meta are both treated as not present.
     */
    private static final boolean isUsable(EntityMeta entityMeta) {
        return Boolean.valueOf(entityMeta != null && !entityMeta.isEmpty()).booleanValue();
    }
}
