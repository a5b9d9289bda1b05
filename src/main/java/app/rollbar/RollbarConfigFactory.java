package app.rollbar;

/**
 * Turns a prepared RollbarConfigBuilder into a RollbarConfig.
 */
public interface RollbarConfigFactory {
    public RollbarConfig create(RollbarConfigBuilder builder);
}
