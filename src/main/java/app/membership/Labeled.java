package app.membership;

/**
 * Adds a title.
 */
public interface Labeled extends Timestamped {
    String getTitle();
}
