package com.umeng.pro;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * Interface for on disk cache mechanisms.
 */
public interface DiskCache {

    /**
     * Interface used to build a new cache.
     */
    interface DiskCacheFactory {
        /**
         * Default disk cache size in bytes
         */
        int DEFAULT_DISK_CACHE_SIZE = 250 * 1024 * 1024;

        /**
         * Default name for the cache directory.
         */
        String DEFAULT_DISK_CACHE_DIR = "image_manager_disk_cache";

        /**
         * Returns the cache, or null if none could be built.
         */
        @Nullable
        DiskCache build();
    }

    /**
     * Callback handed to put. It fills the file for the entry and reports whether that succeeded.
     */
    interface DiskCacheWriter {
        /**
         * Writes data to the given file and returns true if the write was successful.
         *
         * @param file The File written.
         */
        boolean write(@NonNull File file);
    }

    /**
     * Returns the cached file  of a request or null if the item could not be found in the cache.
     *
     * @param key The key to lookup the file by.
     */
    @Nullable
    File get(CacheKey key);

    /**
     * Writes the file to the cache.
     *
     * @param key      The key to store the data with.
     * @param writer   An interface that will write the data to a file.
     */
    void put(CacheKey key, DiskCacheWriter writer);

    /**
     * Removes the item with the given key if it exists on disk.
     */
    void delete(CacheKey key);

    /**
     * Clear all of the items in the cache.
     */
    void clear();
}
