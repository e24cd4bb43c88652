package com.umeng.pro;

// Kotlin multifile class facade; its parts are listed in the metadata.
@pp(
        bv = {1, 0, 3},
        d1 = {"com/umeng/umzid/pro/l50", "com/umeng/umzid/pro/m50"},
        d2 = {},
        k = 4,
        mv = {1, 4, 0}
)
public final class KotlinFileFacade extends m50 {
    // No instances. The class only exposes what it inherits.
    private KotlinFileFacade() {
    }
}
