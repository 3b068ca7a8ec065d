// Stand-in for Minecraft's DefaultAttributeContainer (intermediary class_5132): attribute base values.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_6880<class_1320>, Double> values;

    private class_5132(Map<class_6880<class_1320>, Double> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public Map<class_6880<class_1320>, Double> values() {
        return values;
    }

    // The base value of an attribute; throws when the container lacks it, like the game.
    public double getValue(class_6880<class_1320> attribute) {
        Double value = values.get(attribute);
        if (value == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return value;
    }

    // Stand-in for DefaultAttributeContainer.Builder.
    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> values = new LinkedHashMap<>();

        public class_5133() {
        }

        // add(attribute, baseValue): a later add replaces the value.
        public class_5133 method_26868(class_6880<class_1320> attribute, double baseValue) {
            values.put(attribute, baseValue);
            return this;
        }

        public Map<class_6880<class_1320>, Double> values() {
            return Collections.unmodifiableMap(values);
        }

        // build
        public class_5132 method_26866() {
            return new class_5132(values);
        }
    }
}
