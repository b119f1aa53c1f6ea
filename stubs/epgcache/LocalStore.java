// Stand-in for a renamed cache library: an in-memory store filled by hand.
package epgcache;

import java.util.HashMap;
import java.util.Map;

public class LocalStore {
    public static class ManualStore<K, V> implements EPGTaskObserver<K, V> {
        public final Map<K, V> store = new HashMap<>();

        @Override
        public V get(K key) {
            return store.get(key);
        }
    }
}
