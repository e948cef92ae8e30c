/*
 * Holds one shared composable wrapper around OpenInstructionsFloatingButtonIconLambda.INSTANCE,
 * built once in the static initializer under the key -1545219843 and handed out by getIconContent.
 */
package net.fendevik.shakewin.presentation.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class OpenInstructionsFloatingButtonSingletons {
    public static final OpenInstructionsFloatingButtonSingletons INSTANCE = new OpenInstructionsFloatingButtonSingletons();
    /**
     * It is private and assigned only in the static block, so each getIconContent call returns the
     * same object.
     */
    private static Function2 iconContent;

    public final Function2 getIconContent() {
        return iconContent;
    }

    static {
        iconContent = ComposableLambdaKt.c(-1545219843, false, OpenInstructionsFloatingButtonIconLambda.INSTANCE);
    }
}
