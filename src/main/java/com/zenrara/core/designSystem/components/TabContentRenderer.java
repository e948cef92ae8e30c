/*
 * Stateless Function2 singleton used as the body of ComposableSingletonsTab.lambda1. Apart from
 * optional trace calls on androidx.compose.runtime.k it emits nothing, and it calls composer.P()
 * only when told its inputs are unchanged.
 */
package com.zenrara.core.designSystem.components;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class TabContentRenderer implements Function2 {
    public static final TabContentRenderer instance = new TabContentRenderer();

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skips through composer.P() only when the low two bits equal 2 and composer.l() is true.
        // For example, changed 2 skips, while changed 0 or 3 runs this branch, which only brackets
        // the k.Q and k.P trace calls when k.H() is true.
        if ((changed & 3) != 2 || !composer.l()) {
            if (androidx.compose.runtime.k.H()) {
                androidx.compose.runtime.k.Q(1247423257, changed, -1, "com.zenrara.core.designSystem.components.ComposableSingletons$TabKt.lambda-1.<anonymous> (Tab.kt:56)");
            }
            if (androidx.compose.runtime.k.H()) {
                androidx.compose.runtime.k.P();
                return;
            }
            return;
        }
        composer.P();
    }
}
