// Stand-in for Minecraft's Identifier (intermediary class_2960): only what the mod calls.
package net.minecraft;

public final class class_2960 implements Comparable<class_2960> {
    public static final String DEFAULT_NAMESPACE = "minecraft";

    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        // The game throws InvalidIdentifierException for bad characters; this stub throws
        // IllegalArgumentException, which is also what method_12829 catches.
        if (!isNamespaceValid(namespace)) throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        if (!isPathValid(path)) throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    /** of(namespace, path); throws on invalid characters. */
    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    /** of("ns:path"); without a colon the namespace is minecraft; throws on invalid characters. */
    public static class_2960 method_60654(String id) {
        int i = id.indexOf(':');
        if (i < 0) return new class_2960(DEFAULT_NAMESPACE, id);
        String ns = i == 0 ? DEFAULT_NAMESPACE : id.substring(0, i);
        return new class_2960(ns, id.substring(i + 1));
    }

    /** tryParse: null for a null or invalid id. */
    public static class_2960 method_12829(String id) {
        if (id == null) return null;
        try {
            return method_60654(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String method_12832() {
        return path;
    }

    public String method_12836() {
        return namespace;
    }

    private static boolean isNamespaceValid(String s) {
        if (s == null) return false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) return false;
        }
        return true;
    }

    private static boolean isPathValid(String s) {
        if (s == null) return false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof class_2960 other && namespace.equals(other.namespace) && path.equals(other.path));
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public int compareTo(class_2960 o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }
}
