/*
 * Builds the FendevikBottomSheetLambda wrapper once, with a fixed key and tracked set to false,
 * and returns that same object from every getSlot() call.
 */
package net.fendevik.core.ui.bottomsheet;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.p;

import net.fendevik.core.ui.FendevikBottomSheetLambda;

/**
 * Holds the FendevikBottomSheetLambda content as one shared ComposableLambda.
 */
public final class BottomSheetSlots {

        public static final BottomSheetSlots INSTANCE = new BottomSheetSlots();

        public static final ComposableLambda slot;

        static {
                slot = ComposableLambdaKt.composableLambdaInstance(-353210749, false, FendevikBottomSheetLambda.INSTANCE);
        }

        public final p getSlot() {
                return slot;
        }
}
