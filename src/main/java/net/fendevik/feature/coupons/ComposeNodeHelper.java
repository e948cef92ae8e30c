package net.fendevik.feature.coupons;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.H;
import androidx.compose.ui.node.ComposeUiNode;

public abstract class ComposeNodeHelper {
    // Pushes both values into the node through the companion's setters and hands back a third setter
    public static kotlin.jvm.functions.Function2 composeNodeWithUpdates(ComposeUiNode.Companion companion,
            Composer composer, H measurePolicy, Composer localsComposer,
            androidx.compose.runtime.t compositionLocals) {
        // The measure policy is applied before the composition locals.
        Updater.c(composer, measurePolicy, companion.e());
        Updater.c(localsComposer, compositionLocals, companion.g());
        // The function from companion.b() is returned without being invoked here.
        return companion.b();
    }
}
