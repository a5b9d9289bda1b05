package app.crew.model;

/**
 * Declares the same getId signature as Timed, so one class can implement both.
 */
public interface Stamped {
    long getUpdatedAt();
    String getId();
}
