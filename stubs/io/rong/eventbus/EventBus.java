// Stand-in for the event bus bundled with the RongCloud IM SDK, written for this app: keeps the
// set of registered subscribers (the app only checks and removes its registration).
package io.rong.eventbus;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final Set<Object> subscribers = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
