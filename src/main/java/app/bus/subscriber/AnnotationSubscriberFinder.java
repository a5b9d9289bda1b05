/*
 * Finds an object's methods that can receive events on the requested channels: each must carry
 * @Subscribe, be public, return void, take one parameter and list at least one requested channel
 * id. findSubscribers scans the object's own declared methods, then those of each superclass below
 * the platform packages, and falls back to getMethods if reflection throws. Matches share one map
 * keyed by method name and parameter type, so a superclass method with the same key replaces the
 * subclass entry found first. The result holds the map's subscriptions and the union of their
 * matched channels.
 */
package app.bus.subscriber;

import com.mindorks.nybus.thread.NYThread;

import com.squareup.otto.Subscribe;
import app.events2.Subscription;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class AnnotationSubscriberFinder implements SubscriberFinder {
    private void collectChannels(Subscription subscriber, Set<String> channels) {
        for (String channel : subscriber.tags) {
            channels.add(channel);
        }
    }

    private List<String> channelIds(Method method) {
        return Arrays.asList(method.getAnnotation(Subscribe.class).channelId());
    }

    private NYThread threadType(Method method) {
        return method.getAnnotation(Subscribe.class).threadType();
    }

    /**
     * The annotation's ids are copied into a new ArrayList because retainAll must remove elements,
     * which the fixed-size Arrays.asList view does not allow. Example: ids {"a","b"} with
     * requested ["b","c"] give a Subscription on ["b"]; with requested ["c"] nothing is left, null
     * is returned and the method is skipped.
     */
    private Subscription buildSubscriber(Method method, List<String> channels) {
        List<String> subscription = new ArrayList<>(channelIds(method));
        NYThread threadType = threadType(method);
        subscription.retainAll(channels);
        if (subscription.size() > 0) {
            return new Subscription(method, subscription, threadType);
        }
        return null;
    }

    private boolean isSystemClass(String str) {
        return str.startsWith("java.") || str.startsWith("javax.") || str.startsWith("android.");
    }

    // Superclasses of cls, stopping at platform classes; cls itself is not included.
    private Set<Class<?>> collectSuperclasses(Class<?> cls) {
        // Each class has one superclass, so the queue never holds more than one entry and the walk
        // is a straight chain. Example: C extends B extends A extends Object gives {B, A}; nothing
        // above the first platform superclass is scanned.
        List<Class> linkedList = new LinkedList();
        Set<Class<?>> hashSet = new HashSet();
        linkedList.add(cls);
        while (!linkedList.isEmpty()) {
            Class<?> cls2 = (Class<?>) linkedList.remove(0);
            // cls is left out because findSubscribers scans its declared methods itself.
            if (!cls.equals(cls2)) {
                hashSet.add(cls2);
            }
            Class<?> superclass = cls2.getSuperclass();
            if (!(superclass == null || isSystemClass(superclass.getName()))) {
                linkedList.add(superclass);
            }
        }
        return hashSet;
    }

    private void collectSubscribers(Method[] methods, List<String> channels, Set<String> subChannels, HashMap<String, Subscription> subscribers) {
        List<Subscription> list = new ArrayList<>();
        for (Method method : methods) {
            boolean booleanValue = isAnnotated(method) && isPublic(method) && returnsVoid(method) && hasSingleParameter(method);
            if (booleanValue) {
                Subscription subscription = buildSubscriber(method, channels);
                if (subscription != null) {
                    list.add(subscription);
                    collectChannels(subscription, subChannels);
                }
            }
        }
        if (list.size() != 0) {
            for (Subscription subscription : list) {
                subscribers.put(subscriberKey(subscription), subscription);
            }
        }
    }

    /**
     * Builds keys such as "onEvent_class app.Foo", since Class.toString prefixes "class " or
     * "interface "; overloads differing only in parameter type get distinct keys.
     */
    private String subscriberKey(Subscription subscription) {
        return subscription.method.getName() + "_" + subscription.method.getParameterTypes()[0].toString();
    }

    private boolean isAnnotated(Method method) {
        return (Subscribe) method.getAnnotation(Subscribe.class) != null;
    }

    // 1 is Modifier.PUBLIC
    private boolean isPublic(Method method) {
        return (method.getModifiers() & 1) != 0;
    }

    private boolean returnsVoid(Method method) {
        return method.getReturnType().equals(Void.TYPE);
    }

    private boolean hasSingleParameter(Method method) {
        return method.getParameterTypes().length == 1;
    }

    @Override
    public SubscriberSearchResult findSubscribers(Object object, List<String> channels) {
        HashMap<String, Subscription> hashMap = new HashMap<>();
        HashSet<String> hashSet = new HashSet<>();
        try {
            // getDeclaredMethods includes non-public methods and excludes inherited ones; isPublic
            // drops the former and the superclass loop supplies the latter.
            collectSubscribers(object.getClass().getDeclaredMethods(), channels, hashSet, hashMap);
            for (Class<?> cls : collectSuperclasses(object.getClass())) {
                collectSubscribers(cls.getDeclaredMethods(), channels, hashSet, hashMap);
            }
        } catch (Throwable th) {
            collectSubscribers(object.getClass().getMethods(), channels, hashSet, hashMap);
        }
        SubscriberSearchResult createSubscriberSearchResult = new SubscriberSearchResult();
        createSubscriberSearchResult.subscribers = new ArrayList<>(hashMap.values());
        createSubscriberSearchResult.channels = hashSet;
        return createSubscriberSearchResult;
    }
}
