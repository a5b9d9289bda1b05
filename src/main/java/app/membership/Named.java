package app.membership;

/**
 * Adds the id of the last accepted opt-in policy.
 */
public interface Named extends Timestamped {
    String getLastAcceptedOptInPolicyId();
}
