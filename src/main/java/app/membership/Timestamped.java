package app.membership;

/**
 * An id plus a last-update value as a long.
 */
public interface Timestamped {
    String getId();

    long getUpdatedAt();
}
