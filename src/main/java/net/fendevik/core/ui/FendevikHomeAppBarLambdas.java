/*
 * Singleton that, when invoked, builds colors through TopAppBarDefaults.a.c, keeps two do-nothing
 * callbacks in the composer, and passes them with fixed literals (true, two strings, 7 and zeros)
 * to HomeAppBarKt.FendevikHomeAppBar.
 */
package net.fendevik.core.ui;

import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.material3.u1;
import androidx.compose.runtime.k;

import net.fendevik.core.ui.appbar.HomeAppBarKt;

public final class FendevikHomeAppBarLambdas implements kotlin.jvm.functions.p {
    public static final FendevikHomeAppBarLambdas INSTANCE = new FendevikHomeAppBarLambdas();

    /**
     * Does nothing but return kotlin.A.a; it serves as the first callback.
     */
    public static final kotlin.A HomeAppBarContent$lambda$1 () {
        return kotlin.A.a;
    }

    public static void HomeAppBarContent(androidx.compose.runtime.i composer, int changed) {
        if ((changed & 3) == 2 && composer.l()) {
            composer.P();
        } else {
            if (k.H()) {
                k.Q(-1067684495, changed, -1, "net.fendevik.core.ui.appbar.ComposableSingletons$FendevikHomeAppBarKt.lambda-4.<anonymous> (fendevikHomeAppBar.kt:145)");
            }
            // (TopAppBarDefaults.g << 12) | 0 equals the shifted value alone, since OR with 0
            // changes nothing.
            u1 colors = TopAppBarDefaults.a.c(null, null, null, null, composer, (TopAppBarDefaults.g << 12) | 0, 15);
            composer.Z(-1489443467);
            Object onBackClickValue = composer.F();
            // With no captured value there is nothing to compare, so the callback is stored only
            // when composer.F returns the i.a_4.a() marker and is reused afterwards.
            if (onBackClickValue == androidx.compose.runtime.i.a_4.a()) {
                onBackClickValue = (kotlin.jvm.functions.a) FendevikHomeAppBarLambdas::HomeAppBarContent$lambda$1;
                composer.v(onBackClickValue);
            }
            kotlin.jvm.functions.a onBackClick = (kotlin.jvm.functions.a) onBackClickValue;
            // RememberHelper.rememberValue ends the current replace group and starts one keyed
            // -1489442283 before reading, so the second callback is remembered in its own group.
            Object onSecondClickValue = RememberHelper.rememberValue(composer, -1489442283);
            if (onSecondClickValue == androidx.compose.runtime.i.a_4.a()) {
                onSecondClickValue = (kotlin.jvm.functions.a) FendevikHomeAppBarLambdas::HomeAppBarContent$lambda$2;
                composer.v(onSecondClickValue);
            }
            kotlin.jvm.functions.a onSecondClick = (kotlin.jvm.functions.a) onSecondClickValue;
            composer.T();
            HomeAppBarKt.FendevikHomeAppBar(
                    colors,
                    true,
                    "Family home",
                    "Al Narjis",
                    7,
                    onBackClick,
                    onSecondClick,
                    0,
                    0,
                    0,
                    composer,
                    1797552,
                    896);
            if (k.H()) {
                k.P();
            }
        }
    }

    /**
     * A second do-nothing callback, kept separate from the first even though both just return
     * kotlin.A.a.
     */
    public static final kotlin.A HomeAppBarContent$lambda$2 () {
        return kotlin.A.a;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        HomeAppBarContent((androidx.compose.runtime.i) p1, ((Number) p2).intValue());
        return kotlin.A.a;
    }
}
