package net.fendevik.core.ui.appbar;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.p;

import net.fendevik.core.ui.FendevikCenterAlignedHomeAppBarLambda;

/**
 * Class used to hold composable content
 */
public final class AppBarNavigationSlot {

        /**
         * A single instance; the lambda below is built once, wrapping
         * FendevikCenterAlignedHomeAppBarLambda.
         */
        public static final AppBarNavigationSlot INSTANCE = new AppBarNavigationSlot();
        public static final ComposableLambda slot;

        static {
                slot = ComposableLambdaKt.composableLambdaInstance(1775453957, false, FendevikCenterAlignedHomeAppBarLambda.INSTANCE);
        }

        /**
         * Always returns the same ComposableLambda, never a fresh one.
         */
        public final p getSlot() {
                return slot;
        }
}
