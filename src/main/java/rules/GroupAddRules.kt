package rules

/**
 * Whether a group may be added to other groups and conversations. The flag comes from the group;
 * a group that doesn't carry it (older data) may be added, only an explicit false forbids it.
 */
object GroupAddRules {
    @JvmStatic
    fun isAllowed(canAddToOtherGroups: Boolean?): Boolean = canAddToOtherGroups != false
}
