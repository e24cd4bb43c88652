package com.umeng.pro;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * Translates a model into a {@link LoadData} that can fetch the data the model represents.
 *
 * @param <Model> The type of the model.
 * @param <Data>  The type of data that the model is loaded into.
 */
public interface ModelLoader<Model, Data> {

    /**
     * Bundles together a source {@link m8}, a set of alternate keys and a fetcher for the data.
     */
    class LoadData<Data> {
        public final m8 sourceKey;
        public final List<m8> alternateKeys;
        public final x8<Data> fetcher;

        /**
         * Constructs a new LoadData object with sourceKey and fetcher as provided, and
         * alternateKeys set to an empty list.
         *
         * @param sourceKey      the key of the data.
         * @param fetcher        the data fetcher to use to fetch data.
         */
        public LoadData(@NonNull m8 sourceKey,
                        @NonNull x8<Data> fetcher) {
            // The alternate keys default to an empty list, never null.
            this(sourceKey, Collections.<m8>emptyList(), fetcher);
        }

        /**
         * Constructs a new LoadData object with a sourceKey, set of alternateKeys and
         * fetcher as provided.
         *
         * @param sourceKey      the key of the data.
         * @param alternateKeys  alternate keys for the data.
         * @param fetcher        the data fetcher to use to fetch data.
         */
        public LoadData(@NonNull m8 sourceKey,
                        @NonNull List<m8> alternateKeys,
                        @NonNull x8<Data> fetcher) {
            // Each argument passes through ri.d before it is stored in the final fields.
            this.sourceKey = ri.d(sourceKey);
            this.alternateKeys = ri.d(alternateKeys);
            this.fetcher = ri.d(fetcher);
        }
    }

    /**
     * Returns a {@link LoadData} for the given model, or {@code null} if this loader is unable
     * to produce the data.
     *
     * @param model     The model representing the data to decode.
     * @param width     The requested width in pixels.
     * @param height    The requested height in pixels.
     * @param options   The set of options to apply.
     */
    @Nullable
    LoadData<Data> buildLoadData(@NonNull Model model, int width, int height,
                                 @NonNull p8 options);

    /**
     * Returns {@code true} for any model this loader can try to translate into data.
     *
     * @param model the model that we want to translate.
     * @return true if we can try and translate the model.
     */
    boolean handles(@NonNull Model model);
}
