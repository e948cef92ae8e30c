/*
 * Holds a navigation callback and, when invoked with a composer and a change mask, passes
 * IconButtonKt.e a click wrapper around that callback together with AppBarTitleSlot's slot. invoke
 * only casts its two arguments and forwards them to renderNavIcon.
 */
package net.fendevik.core.ui;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.k;

import net.fendevik.core.ui.appbar.AppBarTitleSlot;

public final class CenterAlignedAppBarNavIcon implements kotlin.jvm.functions.p {
    public final kotlin.jvm.functions.a $navigationIconAction;

    public CenterAlignedAppBarNavIcon(kotlin.jvm.functions.a $navigationIconAction) {
        this.$navigationIconAction = $navigationIconAction;
    }

    /**
     * Click body: runs the callback it is given and returns kotlin.A.a; taking the callback as a
     * parameter lets the wrapper below capture a local copy.
     */
    public static final kotlin.A renderNavIcon$lambda$0$0 (kotlin.jvm.functions.a $navigationIconAction) {
        $navigationIconAction.invoke();
        return kotlin.A.a;
    }

    public final void renderNavIcon(androidx.compose.runtime.i $composer, int $changed) {
        if ((($changed & 3) == 2) && $composer.l()) {
            $composer.P();
        } else {
            if (k.H()) {
                k.Q(-1689813387, $changed, -1, "net.fendevik.core.ui.appbar.FendevikCenterAlignedAppBar.<anonymous>.<anonymous> (FendevikCenterAlignedAppBar.kt:39)");
            }
            $composer.Z(-585255356);
            boolean actionChanged = $composer.Y(this.$navigationIconAction);
            kotlin.jvm.functions.a $navigationIconAction = this.$navigationIconAction;
            Object rememberedClick = $composer.F();
            // A new wrapper is created and stored with composer.v only when composer.Y reports
            // true for the callback or composer.F yields the i.a_4.a() marker; otherwise the
            // earlier wrapper is reused.
            if (actionChanged || rememberedClick == androidx.compose.runtime.i.a_4.a()) {
                rememberedClick = (kotlin.jvm.functions.a) () -> renderNavIcon$lambda$0$0($navigationIconAction);
                $composer.v(rememberedClick);
            }
            kotlin.jvm.functions.a onClick = (kotlin.jvm.functions.a) rememberedClick;
            $composer.T();
            IconButtonKt.e(onClick, null, false, null, null, AppBarTitleSlot.INSTANCE.getSlot(), $composer, 196608, 30);
            if (k.H()) {
                k.P();
            }
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        renderNavIcon((androidx.compose.runtime.i) p1, ((Number) p2).intValue());
        return kotlin.A.a;
    }
}
