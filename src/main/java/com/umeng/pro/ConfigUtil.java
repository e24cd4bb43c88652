package com.umeng.pro;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;

/**
 * Utility class for {@link Config}.
 */
public final class ConfigUtil {

    /**
     * Returns whether the given priorities are both hard priorities, i.e. ALWAYS_OVERRIDE or
     * REQUIRED.
     */
    public static boolean areBothHardPriorities(@NonNull Config.OptionPriority priority1, @NonNull Config.OptionPriority priority2) {
        // A mixed pair, one ALWAYS_OVERRIDE and one REQUIRED, returns false. Only identical hard
        // priorities count.
        return (priority1 == Config.OptionPriority.ALWAYS_OVERRIDE && priority2 == Config.OptionPriority.ALWAYS_OVERRIDE)
                || (priority1 == Config.OptionPriority.REQUIRED && priority2 == Config.OptionPriority.REQUIRED);
    }

    /**
     * Merges two configs into one. Option conflicts will resolve to the high priority config.
     *
     * @param highPriorityConfig the higher priority config.
     * @param lowPriorityConfig  the lower priority config.
     * @return the merged config.
     */
    @NonNull
    public static Config mergeConfigs(@Nullable Config highPriorityConfig, @Nullable Config lowPriorityConfig) {
        // With neither config there is nothing to copy, so the shared empty bundle is returned.
        if (highPriorityConfig == null && lowPriorityConfig == null) {
            return OptionsBundle.emptyBundle();
        }

        MutableOptionsBundle outConfig;

        // The low-priority options go in first, so that the later inserts from the high-priority
        // config land on top of them.
        if (lowPriorityConfig != null) {
            // Create a config from the lower priority config.
            outConfig = MutableOptionsBundle.from(lowPriorityConfig);
        } else {
            outConfig = MutableOptionsBundle.create();
        }

        // Copy all options from the higher priority config to the output config.
        if (highPriorityConfig != null) {
            for (Config.Option option : highPriorityConfig.listOptions()) {
                Config.OptionPriority priority = highPriorityConfig.getOptionPriority(option);
                // The priority of each option is carried over along with its value.
                outConfig.insertOption(option, priority, highPriorityConfig.retrieveOption(option));
            }
        }

        // The mutable working bundle is turned into an OptionsBundle before it is returned.
        return OptionsBundle.from(outConfig);
    }
}
