/*
 * Holder for matched subscriptions and the union of their channels.
 */
package app.bus.subscriber;

import app.events2.Subscription;

import java.util.List;
import java.util.Set;

public class SubscriberSearchResult {
    public Set<String> channels;
    public List<Subscription> subscribers;
}
