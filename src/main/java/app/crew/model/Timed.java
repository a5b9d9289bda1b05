package app.crew.model;

public interface Timed {
    String getId();
    /**
     * Shares getId with Stamped; the duration is a plain long.
     */
    long getDuration();
}
