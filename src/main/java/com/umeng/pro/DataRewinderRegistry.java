/*
 * Chooses a Rewinder for a data object from factories registered by data class: an exact class
 * match wins, then the first factory whose data class is a supertype, in HashMap iteration order
 * and so unspecified when several match, and otherwise a pass-through that hands the object back
 * unchanged. Both methods lock the registry, so register and lookup may run on different threads.
 */
package com.umeng.pro;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class DataRewinderRegistry {

    private static final Rewinder.Factory<?> defaultFactory = new Rewinder.Factory<Object>() {
        @NonNull
        @Override
        public Rewinder<Object> build(@NonNull Object data) {
            return new PassThroughRewinder(data);
        }

        @NonNull
        @Override
        public Class<Object> getDataClass() {
            // Never reached by rewinderFor, because this factory is kept outside the map that the
            // supertype search walks.
            throw new UnsupportedOperationException("Not implemented");
        }
    };

    private final Map<Class<?>, Rewinder.Factory<?>> factories = new HashMap<>();

    @NonNull
    public synchronized <T> Rewinder<T> rewinderFor(@NonNull T data) {
        Rewinder.Factory result;
        Preconditions.checkNotNull(data);

        result = factories.get(data.getClass());
        if (result == null) {
            // Fall back to the first factory whose data class is a supertype of the data.
            for (Rewinder.Factory<?> factory : factories.values()) {
                if (factory.getDataClass().isAssignableFrom(data.getClass())) {
                    result = factory;
                    break;
                }
            }
        }

        if (result == null) {
            result = defaultFactory;
        }

        return (Rewinder<T>) result.build(data);
    }

    public synchronized void register(@NonNull Rewinder.Factory<?> factory) {
        // A second factory for the same data class replaces the first.
        factories.put(factory.getDataClass(),factory);
    }

    public static final class PassThroughRewinder implements Rewinder<Object> {

        private final Object data;

        public PassThroughRewinder(@NonNull Object data) {
            this.data = data;
        }

        @NonNull
        @Override
        public Object getData() {
            return data;
        }

        @Override
        public void release() {
            // Do nothing.
        }
    }
}
