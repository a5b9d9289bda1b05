package queue;

/**
 * Queue2 plus requestFusion, whose result is the granted mode and may differ from the requested
 * one.
 */
public interface FusionQueue<T> extends Queue2<T> {
    /**
     * Checks the requested mode for queue fusion and determines the appropriate
     * mode.
     * @param mode an integer for the requested queue fusion mode
     * @return an integer representing negotiated queue fusion mode
     */
    int requestFusion(final int mode);
}
