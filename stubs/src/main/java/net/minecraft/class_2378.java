// Stand-in for Minecraft's Registry (intermediary class_2378): only what the mod calls.
package net.minecraft;

import java.util.Optional;

public interface class_2378<T> {
    /** getId(value); null when the value is not registered. */
    class_2960 method_10221(T value);

    /** get(id); null when absent (a defaulted registry returns its default instead). */
    T method_10223(class_2960 id);

    /** containsId(id) */
    boolean method_10250(class_2960 id);

    /** getEntry(id) */
    Optional<class_6880.class_6883<T>> method_55841(class_2960 id);

    /** Stores the value under the id (stand-in helper behind register). */
    <V extends T> V add(class_2960 id, V value);

    /** register(registry, id, value): stores and returns the value. */
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        return registry.add(id, value);
    }
}
