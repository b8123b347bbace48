/*
 * Builds a map from KeyValuePair entries, keeping their order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapBuilder {
    public static Map<String, Object> build(KeyValuePair... entries) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (KeyValuePair entry : entries) {
            map.put(entry.key, entry.value);
        }
        return map;
    }
}
