/*
 * a() goes through each pair of an entry from helper.c() and a class from helper.m(), builds an la
 * key for the pair, and asks helper.d().b for a file. For the first file found that has loaders,
 * it tries them in order until one gives load data whose fetcher helper.t accepts, and starts that
 * fetch with this object as callback. The three indexes and modelLoaders persist between calls, so
 * calling a() again resumes with the next loader or pair rather than starting over. The fetch
 * result comes back through e or f, which pass it to the callback with the current keys, and
 * cancel stops the latest fetch.
 */
package com.umeng.pro;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

/**
 * Looks up a cached resource on disk for each source key and registered resource class,
 * then starts loading the cached file with the model loaders registered for it.
 */
public class DiskCacheGenerator implements t9, x8.a<Object> {

    private final u9<?> helper;
    private final t9.a callback;
    private int sourceIndex;
    /**
     * Starts at -1 so that the first increment in a() picks class 0.
     */
    private int resourceClassIndex = -1;
    private m8 currentKey;
    private List<ModelLoader<File, ?>> modelLoaders;
    private int modelLoaderIndex;
    private volatile ModelLoader.LoadData<?> loadData;
    private File cacheFile;
    private la resourceKey;

    public DiskCacheGenerator(u9<?> helper, t9.a callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public boolean a() {
        List<m8> sourceIds = helper.c();
        if (sourceIds.isEmpty()) {
            return false;
        }

        // 筛选目标类型
        List<?> resourceClasses = helper.m();
        // With no classes, a File target returns false, while any other target throws
        // IllegalStateException.
        if (resourceClasses.isEmpty()) {
            if (File.class.equals(helper.q())) {
                return false;
            }
            throw new IllegalStateException(
                    "Failed to find any load path from " + helper.i() + " to " + helper.q());
        }

        // 依次遍历key和资源类型，直到找到有可用loader的缓存文件
        while (modelLoaders == null || !hasNextModelLoader()) {
            // The class index moves first and wraps to 0 when the source index moves on. With 2
            // entries and 3 classes the pairs run (0,0), (0,1), (0,2), (1,0) and so on, and a()
            // returns false after (1,2). A hit with an empty loader list keeps the loop going.
            resourceClassIndex++;
            if (resourceClassIndex >= resourceClasses.size()) {
                sourceIndex++;
                if (sourceIndex >= sourceIds.size()) {
                    return false;
                }
                resourceClassIndex = 0;
            }

            // 取出相关的key
            m8 sourceId = sourceIds.get(sourceIndex);
            Class<?> resourceClass = (Class<?>) resourceClasses.get(resourceClassIndex);

            t8<?> transformation = helper.r(resourceClass);

            // 创建资源缓存的key
            resourceKey = new la(
                            helper.b(),
                            sourceId,
                            helper.o(),
                            helper.s(),
                            helper.f(),
                            transformation,
                            resourceClass,
                            helper.k());

            // 从磁盘中查找缓存
            cacheFile = helper.d().b(resourceKey);

            // 存在就继续进行
            if (cacheFile != null) {
                // 存在
                currentKey = sourceId;
                // The index is reset so the new file's loaders are tried from the first one.
                modelLoaders = helper.j(cacheFile);
                // 重置索引
                modelLoaderIndex = 0;
            }
        }

        // Cleared so that cancel finds nothing when no loader gives usable data on this pass.
        loadData = null;
        boolean started = false;
        while (!started && hasNextModelLoader()) {
            // 这里取出缓存的文件,仅使用存在于缓存中的
            ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
            loadData =
                    modelLoader.buildLoadData(
                            cacheFile,
                            helper.s(),
                            helper.f(),
                            helper.k());
            // A loader may return null, or data that helper.t rejects for fetcher.a(); in both
            // cases the next loader is tried.
            if (loadData != null && helper.t(loadData.fetcher.a())) {
                started = true;
                // At most one fetch starts per call, because started ends the loop.
                loadData.fetcher.d(helper.l(), this);
            }
        }
        return started;
    }

    private boolean hasNextModelLoader() {
        return modelLoaderIndex < modelLoaders.size();
    }

    @Override
    public void cancel() {
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void e(Object data) {
        // currentKey is the entry whose file was found, which is different from resourceKey, the
        // key built to look up that file.
        callback.d(currentKey, data, loadData.fetcher, g8.RESOURCE_DISK_CACHE, resourceKey);
    }

    @Override
    public void f(@NonNull Exception e) {
        callback.b(resourceKey, e, loadData.fetcher, g8.RESOURCE_DISK_CACHE);
    }
}
