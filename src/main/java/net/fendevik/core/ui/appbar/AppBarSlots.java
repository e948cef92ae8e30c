/*
 * Creates four ComposableLambda objects once, during class initialisation, each wrapping a
 * different singleton lambda under its own fixed key with tracked set to false. The objects are
 * shared through public static fields; only slotOne also has an accessor on INSTANCE.
 */
package net.fendevik.core.ui.appbar;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.p;

import net.fendevik.core.ui.HomeAppBarLambdas;
import net.fendevik.core.ui.FendevikHomeAppBarActionsLambda;
import net.fendevik.core.ui.FendevikHomeAppBarLambda;
import net.fendevik.core.ui.FendevikHomeAppBarSecondaryActionsLambda;

/**
 * Class used to hold composable content
 */
public final class AppBarSlots {

        public static final AppBarSlots INSTANCE = new AppBarSlots();

        public static final ComposableLambda slotOne;

        public static final ComposableLambda slotTwo;

        public static final ComposableLambda slotThree;

        public static final ComposableLambda slotFour;

        static {
                // Each key is a fixed literal, distinct among the four here, so every wrapper
                // keeps the same key on every run.
                slotOne = ComposableLambdaKt.composableLambdaInstance(-683832829, false, FendevikHomeAppBarLambda.INSTANCE);
                slotTwo = ComposableLambdaKt.composableLambdaInstance(-785153833, false, FendevikHomeAppBarActionsLambda.INSTANCE);
                slotThree = ComposableLambdaKt.composableLambdaInstance(272460088, false, FendevikHomeAppBarSecondaryActionsLambda.INSTANCE);
                slotFour = ComposableLambdaKt.composableLambdaInstance(-1067684495, false, HomeAppBarLambdas.INSTANCE);
        }

        /**
         * Returns the shared object, not a copy.
         */
        public final p getSlotOne() {
                return slotOne;
        }
}
