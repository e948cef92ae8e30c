/*
 * Applies measurePolicy to policyComposer, using companion.e(), and localMap to localsComposer,
 * using companion.g(), both through Updater.c. It then returns companion.b() to the caller.
 */
package net.fendevik.feature.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.t;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public abstract class ComposeNodeUpdater {
    public static Function2 updateNode(ComposeUiNode.Companion companion, Composer policyComposer, androidx.compose.ui.layout.H measurePolicy, Composer localsComposer, t localMap) {
        Updater.c(policyComposer, measurePolicy, companion.e());
        Updater.c(localsComposer, localMap, companion.g());
        return companion.b();
    }
}
