package app.feature;

/**
 * A feature flag as the organization or server gives it: set or not set.
 */
public interface Flag {

  boolean isSet();
}
