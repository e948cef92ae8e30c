package net.fendevik.core.ui;

import androidx.compose.runtime.Updater;
import androidx.compose.runtime.t;
import androidx.compose.ui.node.ComposeUiNode;

public abstract class ComposeNodeUpdater {

    /**
     * Sets the measure policy and the given local values on the node being composed.
     */
    public static kotlin.jvm.functions.p updateNode(
            ComposeUiNode.Companion companion,
            androidx.compose.runtime.i composer,
            androidx.compose.ui.layout.H measurePolicy,
            androidx.compose.runtime.i composer2,
            t density
    ) {
        // measurePolicy goes through composer and density through composer2, in that order. The
        // result of companion.b() is returned for the caller to apply.
        Updater.c(composer, measurePolicy, companion.e());
        Updater.c(composer2, density, companion.g());
        return companion.b();
    }
}
