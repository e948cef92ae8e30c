package net.fendevik.core.ui.sharedcomponent.buttons;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.q;

import net.fendevik.core.ui.GoToTopIconContent;

/**
 * Wraps GoToTopIconContent in a single ComposableLambda, built once.
 */
public final class ButtonSlots {

        public static final ButtonSlots INSTANCE = new ButtonSlots();

        public static final ComposableLambda slot;

        static {
                slot = ComposableLambdaKt.composableLambdaInstance(1846426984, false, GoToTopIconContent.INSTANCE);
        }

        /**
         * Always returns the instance from the static block.
         */
        public final q getSlot() {
                return slot;
        }
}
