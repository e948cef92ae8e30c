/*
 * Shared singleton that, when invoked, returns the A0 from B0.b(0, 0, 0, 0, 14, null) instead of
 * kotlin.A.a, so callers get a value back.
 */
package net.fendevik.core.ui;

import androidx.compose.foundation.layout.A0;
import androidx.compose.runtime.k;

public final class EmptyBottomSheetPadding implements kotlin.jvm.functions.p {
    public static final EmptyBottomSheetPadding INSTANCE = new EmptyBottomSheetPadding();

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.i $composer = (androidx.compose.runtime.i) p1;
        int $changed = ((Number) p2).intValue();
        $composer.Z(427313122);
        if (k.H()) {
            k.Q(427313122, $changed, -1, "net.fendevik.core.ui.bottomsheet.FendevikBottomSheet.<anonymous> (fendevikBottomSheet.kt:56)");
        }
        // No skip test guards this, so each call runs B0.b again.
        A0 insets = androidx.compose.foundation.layout.B0.b(0, 0, 0, 0, 14, null);
        if (k.H()) {
            k.P();
        }
        $composer.T();
        return insets;
    }
}
