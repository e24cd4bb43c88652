/*
 * Passes the parent class a directory chooser and a size limit. The default is a folder named
 * image_manager_disk_cache limited to 250 MiB. The chooser uses the internal cache folder when it
 * already exists and otherwise prefers a writable external cache folder.
 */
package com.umeng.pro;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * A disk cache factory that uses the internal cache directory if it exists and otherwise
 * falls back to a writable external cache directory.
 */
public final class DiskLruCacheFactory extends hb {

    public DiskLruCacheFactory(Context context) {
        // 250 * 1024 * 1024 is 262,144,000 bytes.
        this(context, "image_manager_disk_cache", 250 * 1024 * 1024);
    }


    public DiskLruCacheFactory(Context context, long diskCacheSize) {
        this(context, "image_manager_disk_cache", diskCacheSize);
    }

    public DiskLruCacheFactory(final Context context,
                               final String cacheName, long diskCacheSize) {
        super(new hb.c() {
            @Nullable
            private File getInternalCacheDirectory() {
                File cacheDirectory = context.getCacheDir();
                if (cacheDirectory == null) {
                    return null;
                }
                // A null cacheName uses the cache directory itself rather than a subfolder.
                if (cacheName != null) {
                    return new File(cacheDirectory, cacheName);
                }
                return cacheDirectory;
            }

            @Override
            public File a() {
                File internalCacheDirectory = getInternalCacheDirectory();
                // When the internal folder is missing, an external one is used only if it exists
                // and is writable. Otherwise the internal path is returned anyway, even though it
                // may not exist yet or may be null.
                if (internalCacheDirectory == null
                        || !internalCacheDirectory.exists()) {
                    File externalCacheDirectory = context.getExternalCacheDir();
                    if (externalCacheDirectory == null) {
                        return internalCacheDirectory;
                    }
                    if (externalCacheDirectory.canWrite()) {
                        if (cacheName != null) {
                            return new File(externalCacheDirectory, cacheName);
                        }
                        return externalCacheDirectory;
                    }
                }
                return internalCacheDirectory;
            }
        }, diskCacheSize);
    }
}
