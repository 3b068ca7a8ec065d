// Stand-in for Minecraft's GoalSelector (intermediary class_1355): records the goals added.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1355 {
    public record Entry(int priority, class_1352 goal) {
    }

    private final List<Entry> goals = new ArrayList<>();

    // add(priority, goal)
    public void method_6277(int priority, class_1352 goal) {
        goals.add(new Entry(priority, goal));
    }

    // The goals in the order they were added.
    public List<Entry> goals() {
        return Collections.unmodifiableList(goals);
    }
}
