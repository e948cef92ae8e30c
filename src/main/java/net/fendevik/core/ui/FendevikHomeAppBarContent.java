/*
 * Holds a search-click callback and, when invoked with a composer and a change mask, passes
 * homeAppBarSearchView a wrapper that calls it, with 0L, 0 and 1 as the other arguments. invoke
 * only casts its arguments and forwards them to renderAppBar.
 */
package net.fendevik.core.ui;

import androidx.compose.runtime.k;

import net.fendevik.core.ui.appbar.components.HomeAppBarComponentsKt;

public final class FendevikHomeAppBarContent implements kotlin.jvm.functions.p {
    public final kotlin.jvm.functions.a $onSearchClick;

    public FendevikHomeAppBarContent(kotlin.jvm.functions.a $onSearchClick) {
        this.$onSearchClick = $onSearchClick;
    }

    /**
     * Wrapper body: runs the callback passed as a parameter and returns kotlin.A.a.
     */
    public static final kotlin.A renderAppBar$lambda$0$0 (kotlin.jvm.functions.a $onSearchClick) {
        $onSearchClick.invoke();
        return kotlin.A.a;
    }

    public final void renderAppBar(androidx.compose.runtime.i $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.l()) {
            $composer.P();
        } else {
            if (k.H()) {
                k.Q(1390400325, $changed, -1, "net.fendevik.core.ui.appbar.FendevikHomeAppBar.<anonymous> (fendevikHomeAppBar.kt:70)");
            }
            $composer.Z(929303539);
            boolean onSearchClickChanged = $composer.Y(this.$onSearchClick);
            kotlin.jvm.functions.a $onSearchClick = this.$onSearchClick;
            Object rememberedClick = $composer.F();
            // The wrapper is rebuilt and stored through composer.v only when composer.Y reports
            // true for the callback or composer.F returns the i.a_4.a() marker; otherwise the
            // stored one is passed on.
            if (onSearchClickChanged || rememberedClick == androidx.compose.runtime.i.a_4.a()) {
                rememberedClick = (kotlin.jvm.functions.a) () -> renderAppBar$lambda$0$0($onSearchClick);
                $composer.v(rememberedClick);
            }
            kotlin.jvm.functions.a onSearchClick = (kotlin.jvm.functions.a) rememberedClick;
            $composer.T();
            HomeAppBarComponentsKt.homeAppBarSearchView(0L, onSearchClick, $composer, 0, 1);
            if (k.H()) {
                k.P();
            }
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        renderAppBar((androidx.compose.runtime.i) p1, ((Number) p2).intValue());
        return kotlin.A.a;
    }
}
