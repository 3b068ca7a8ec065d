// Stand-in for Minecraft's PacketCodecs (intermediary class_9135): only what the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public interface class_9135 {
    // toList: a var-int count, then the elements.
    static <B extends class_2540, V> class_9139.class_9140<B, V, List<V>> method_56363() {
        return codec -> new class_9139<>() {
            @Override
            public List<V> decode(B buf) {
                int size = buf.method_10816();
                if (size < 0) {
                    throw new IllegalStateException("Negative list size: " + size);
                }
                List<V> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(codec.decode(buf));
                }
                return list;
            }

            @Override
            public void encode(B buf, List<V> list) {
                buf.method_10804(list.size());
                for (V value : list) {
                    codec.encode(buf, value);
                }
            }
        };
    }
}
