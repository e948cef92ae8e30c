/*
 * Makes two Updater.c calls in a fixed order, first with composer, the measure policy and
 * companion.e(), then with localsComposer, the local map and companion.g(), and returns
 * companion.b().
 */
package net.fendevik.feature.grocery;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public abstract class ComposeNodeHelper {
    public static Function2 configureUpdate(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy measurePolicy, Composer localsComposer, CompositionLocalMap localMap) {
        Updater.c(composer, measurePolicy, companion.e());
        Updater.c(localsComposer, localMap, companion.g());
        return companion.b();
    }
}
