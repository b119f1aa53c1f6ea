// Stand-in for a renamed cache library: a keyed store of finished task results.
package epgcache;

public interface EPGTaskObserver<K, V> {
    V get(K key);
}
