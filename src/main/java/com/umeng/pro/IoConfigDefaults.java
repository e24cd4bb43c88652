/*
 * Reads the IO executor option from a CameraX IoConfig, either with a fallback value returned when
 * the option is absent or through the one-argument lookup.
 */
package com.umeng.pro;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.internal.IoConfig;

import java.util.concurrent.Executor;

public final class IoConfigDefaults {
    @Nullable
    public static Executor getIoExecutorDefault(@NonNull IoConfig config, @Nullable Executor valueIfAbsent) {

        return config.retrieveOption(IoConfig.OPTION_IO_EXECUTOR, valueIfAbsent);
    }

    @NonNull
    public static Executor getIoExecutorDefault(@NonNull IoConfig config) {
        return config.retrieveOption(IoConfig.OPTION_IO_EXECUTOR);
    }
}
