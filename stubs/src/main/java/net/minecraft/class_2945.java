// Stand-in for Minecraft's DataTracker (intermediary class_2945): typed values per TrackedData.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final class_9221 owner;
    private final Map<class_2940<?>, Object> values;

    private class_2945(class_9221 owner, Map<class_2940<?>, Object> values) {
        this.owner = owner;
        this.values = values;
    }

    // registerData: ids count up per class, continuing after the last id of the nearest superclass.
    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_9221> type, class_2941<T> handler) {
        // The game also throws once an id passes 254; this stub has no such limit.
        int id = 0;
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            Integer last = LAST_ID.get(c);
            if (last != null) {
                id = last + 1;
                break;
            }
        }
        LAST_ID.put(type, id);
        return new class_2940<>(id, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        if (!values.containsKey(data)) {
            throw new IllegalArgumentException("Data " + data + " is not registered for " + owner);
        }
        return (T) values.get(data);
    }

    public <T> void method_12778(class_2940<T> data, T value) {
        if (!values.containsKey(data)) {
            throw new IllegalArgumentException("Data " + data + " is not registered for " + owner);
        }
        // Unlike the game, which on a changed value marks the entry dirty and calls the owner's
        // onTrackedDataSet, this stub only stores it.
        values.put(data, value);
    }

    // Stand-in for DataTracker.Builder: collects the entries before the tracker exists.
    public static class class_9222 {
        private final class_9221 owner;
        private final Map<class_2940<?>, Object> values = new LinkedHashMap<>();

        public class_9222(class_9221 owner) {
            this.owner = owner;
        }

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            if (values.containsKey(data)) {
                throw new IllegalArgumentException("Duplicate tracked data " + data);
            }
            values.put(data, value);
            return this;
        }

        // build
        public class_2945 method_56896() {
            return new class_2945(owner, values);
        }
    }
}
