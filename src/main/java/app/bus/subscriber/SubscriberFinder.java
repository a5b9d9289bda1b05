/*
 * Contract for finding an object's subscriber methods, limited to given channels.
 */
package app.bus.subscriber;

import java.util.List;

public interface SubscriberFinder {
    SubscriberSearchResult findSubscribers(Object object, List<String> channels);
}
