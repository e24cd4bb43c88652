package com.umeng.pro;

import java.util.Collections;
import java.util.Map;

/**
 * Interface for a collection of headers.
 */
public interface Headers {
    /**
     * EMPTY always returns an immutable empty map. DEFAULT instead carries whatever the builder
     * puts in by default.
     */
    @Deprecated
    Headers EMPTY =
            new Headers() {
                @Override
                public Map<String, String> getHeaders() {
                    return Collections.emptyMap();
                }
            };
    Headers DEFAULT = new BuiltHeaders.Builder().build();

    /**
     * Returns a {@link Map} of String keys to String headers.
     */
    Map<String, String> getHeaders();
}
