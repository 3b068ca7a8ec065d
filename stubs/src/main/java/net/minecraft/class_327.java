// Stand-in for Minecraft's TextRenderer (intermediary class_327): 6 px per character, no font.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public static final int CHAR_WIDTH = 6;

    public int method_1727(String text) {
        // The game measures each glyph from the font; here every character left after stripping
        // formatting counts 6, so "abc" gives 18.
        return text == null ? 0 : class_124.method_539(text).length() * CHAR_WIDTH;
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    public int method_30880(class_5481 text) {
        return method_1727(text.getString());
    }

    public List<class_5481> method_1728(class_5348 text, int maxWidth) {
        List<class_5481> lines = new ArrayList<>();
        int maxChars = Math.max(1, maxWidth / CHAR_WIDTH);
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                if (word.isEmpty()) {
                    continue;
                }
                String candidate = line.isEmpty() ? word : line + " " + word;
                if (method_1727(candidate) <= maxWidth) {
                    line = candidate;
                    continue;
                }
                if (!line.isEmpty()) {
                    lines.add(class_5481.of(line));
                }
                line = word;
                while (method_1727(line) > maxWidth && line.length() > maxChars) {
                    lines.add(class_5481.of(line.substring(0, maxChars)));
                    line = line.substring(maxChars);
                }
            }
            lines.add(class_5481.of(line));
        }
        return lines;
    }
}
