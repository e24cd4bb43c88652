/*
 * Lets a partly read InputStream be restarted from its beginning. The stream is wrapped in a
 * pool-backed MarkableBufferedInputStream and marked at construction, and rewind resets to that
 * mark. RewinderFactory builds one rewinder per stream, all sharing the factory's ByteArrayPool.
 */
package com.umeng.pro;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/**
 * Implementation for {@link InputStream}s that handles fully rewinding partially read streams.
 */
public final class InputStreamRewinder implements Rewinder<InputStream> {
    // 5mb.
    private static final int MARK_LIMIT = 5 * 1024 * 1024;

    private final MarkableBufferedInputStream buffered;

    public InputStreamRewinder(InputStream is, ByteArrayPool byteArrayPool) {
        buffered = new MarkableBufferedInputStream(is, byteArrayPool);
        // Marking right away makes the stream's start the reset point; by InputStream's mark
        // contract, reset may fail once more than 5 MB has been read.
        buffered.mark(MARK_LIMIT);
    }

    @Override
    @NonNull
    public InputStream rewind() throws IOException {
        // Returns the same buffered stream each time, positioned back at the mark.
        buffered.reset();
        return buffered;
    }

    @Override
    public void cleanup() {
        buffered.cleanup();
    }

    public void release() {
        buffered.release();
    }

    /**
     * Factory for producing {@link InputStreamRewinder}s from {@link InputStream}s.
     */
    public static final class RewinderFactory implements Rewinder.Factory<InputStream> {
        private final ByteArrayPool byteArrayPool;

        public RewinderFactory(ByteArrayPool byteArrayPool) {
            this.byteArrayPool = byteArrayPool;
        }

        @Override
        @NonNull
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        @NonNull
        public Rewinder<InputStream> build(InputStream data) {
            // Each call wraps a new stream but reuses the pool given to this factory.
            return new InputStreamRewinder(data, byteArrayPool);
        }
    }
}
