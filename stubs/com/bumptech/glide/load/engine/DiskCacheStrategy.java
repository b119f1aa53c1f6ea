// Stand-in for Glide's DiskCacheStrategy: NONE skips the disk cache, ALL reads and writes it.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    NONE, ALL
}
