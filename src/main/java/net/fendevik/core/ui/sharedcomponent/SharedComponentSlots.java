package net.fendevik.core.ui.sharedcomponent;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.q;

import net.fendevik.core.ui.TimerButtonLabel;

/**
 * Wraps TimerButtonLabel in one ComposableLambda created at class load.
 */
public final class SharedComponentSlots {

        public static final SharedComponentSlots INSTANCE = new SharedComponentSlots();

        public static final ComposableLambda slot;

        static {
                slot = ComposableLambdaKt.composableLambdaInstance(-2018088604, false, TimerButtonLabel.INSTANCE);
        }

        /**
         * Returns the shared lambda, typed as q.
         */
        public final q getSlot() {
                return slot;
        }
}
