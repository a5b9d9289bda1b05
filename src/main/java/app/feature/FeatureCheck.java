package app.feature;

/**
 * Whether a feature is on right now; implementations read their inputs on each call.
 */
public interface FeatureCheck {

  boolean isEnabled();
}
