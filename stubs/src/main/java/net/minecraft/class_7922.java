// Stand-in for Minecraft's DefaultedRegistry (intermediary class_7922): only what the mod calls.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public interface class_7922<T> extends class_2378<T> {
    /**
     * A plain map-backed registry. With a default id, get and getId of unknown entries
     * fall back to the default entry as the game's defaulted registries do.
     */
    final class Simple<T> implements class_7922<T> {
        private final String name;
        private final class_2960 defaultId;
        private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
        private final Map<T, class_2960> idOf = new IdentityHashMap<>();

        public Simple(String name, class_2960 defaultId) {
            this.name = name;
            this.defaultId = defaultId;
        }

        @Override
        public synchronized class_2960 method_10221(T value) {
            class_2960 id = idOf.get(value);
            return id != null ? id : defaultId;
        }

        @Override
        public synchronized T method_10223(class_2960 id) {
            class_6880.class_6883<T> entry = id == null ? null : byId.get(id);
            if (entry == null && defaultId != null) entry = byId.get(defaultId);
            return entry == null ? null : entry.comp_349();
        }

        @Override
        public synchronized boolean method_10250(class_2960 id) {
            return id != null && byId.containsKey(id);
        }

        @Override
        public synchronized Optional<class_6880.class_6883<T>> method_55841(class_2960 id) {
            return Optional.ofNullable(id == null ? null : byId.get(id));
        }

        /**
         * Adding works at any time in this stub and a second add of the same id replaces the old
         * entry, whereas the game's registries reject a duplicate id and refuse new entries once
         * frozen.
         */
        @Override
        public synchronized <V extends T> V add(class_2960 id, V value) {
            if (id == null || value == null) throw new IllegalArgumentException("null id or value in registry " + name);
            class_6880.class_6883<T> old = byId.put(id, new class_6880.class_6883<>(id, value));
            if (old != null && old.comp_349() != value) idOf.remove(old.comp_349());
            idOf.put(value, id);
            return value;
        }

        @Override
        public String toString() {
            return "Registry[" + name + "]";
        }
    }
}
