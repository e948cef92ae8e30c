/*
 * Gives callers one shared ComposableLambda through either the static slot field or
 * INSTANCE.getSlot(); both yield the same object.
 */
package net.fendevik.core.ui.appbar;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.p;

import net.fendevik.core.ui.FendevikCenterAlignedAppBarBackIconLambda;

/**
 * Exposes FendevikCenterAlignedAppBarBackIconLambda as one ComposableLambda, built once when the
 * class loads.
 */
public final class AppBarTitleSlot {

        public static final AppBarTitleSlot INSTANCE = new AppBarTitleSlot();
        public static final ComposableLambda slot;

        static {
                slot = ComposableLambdaKt.composableLambdaInstance(781503160, false, FendevikCenterAlignedAppBarBackIconLambda.INSTANCE);
        }

        /**
         * Returns the field typed as p; every call returns the one object created in the static
         * initialiser.
         */
        public final p getSlot() {
                return slot;
        }
}
