package addon;

/**
 * Implementations supply the ordering through compareTo. The value here is a String, unlike
 * Selectable's long.
 */
public interface Option extends Comparable<Option> {

    String getDisplayName();

    String getValue();
}
