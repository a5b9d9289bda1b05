/*
 * Source that delivers items of type T to the subscriber passed to subscribe.
 */
package reactivestreams;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
