// Stand-in for an image loader's disk cache policy: NONE skips the disk cache, ALL reads and writes it.
package diskcache;

public enum DiskCachePolicy {
    NONE, ALL
}
