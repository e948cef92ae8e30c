/*
 * Passes a measure policy and a composition-local map to Updater, each paired with a different
 * member of the companion, then returns a third companion member as a two-argument function.
 */
package net.fendevik.feature.menu;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

/**
 * Applies the measure policy and composition locals through [Updater] and returns
 * the companion's next setter.
 */
public abstract class NodeUpdaterHelper {
    public static Function2 updateNode(ComposeUiNode.Companion companion, Composer measureComposer, MeasurePolicy measurePolicy, Composer composer, CompositionLocalMap compositionLocalMap) {
        // The two updates use separate composer parameters, in this order: the measure policy
        // first, then the locals.
        Updater.c(measureComposer, measurePolicy, companion.e());
        Updater.c(composer, compositionLocalMap, companion.g());
        return companion.b();
    }
}
