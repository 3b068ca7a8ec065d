// Stand-in for Fabric API's Event: listeners in registration order, one invoker that calls them all.
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    // invokerFactory builds, once, the invoker over the live listener list.
    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(listeners);
    }

    public void register(T listener) {
        if (listener == null) {
            throw new NullPointerException("Tried to register a null listener!");
        }
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }
}
