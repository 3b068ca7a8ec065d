// Stand-in for authlib's PropertyMap (a multimap of name to Property): only what the mod calls.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PropertyMap {
    private final Map<String, List<Property>> map = new LinkedHashMap<>();

    public PropertyMap() {
    }

    /**
     * Adding the same name and Property pair twice keeps both entries and returns true, unlike
     * authlib's PropertyMap, a set-based multimap that keeps the pair once and returns false.
     */
    public boolean put(String key, Property value) {
        return map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    /** All properties under the key; empty when none. */
    public Collection<Property> get(String key) {
        List<Property> values = map.get(key);
        return values == null ? List.of() : Collections.unmodifiableList(values);
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public Set<String> keySet() {
        return Collections.unmodifiableSet(map.keySet());
    }

    public Collection<Property> values() {
        List<Property> all = new ArrayList<>();
        map.values().forEach(all::addAll);
        return all;
    }

    public int size() {
        return map.values().stream().mapToInt(List::size).sum();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof PropertyMap other && map.equals(other.map));
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
