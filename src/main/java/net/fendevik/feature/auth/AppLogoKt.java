/*
 * Draws the app logo in Compose, picking one of two drawables by a flag and adding top padding
 * from the EvolvTheme medium spacing. AppLogo works out dirty bits from the changed mask, then
 * either draws the image or calls P() on the composer when the skip test holds. Before it returns,
 * it registers a lambda on the scope from n(). That lambda re-enters AppLogo through
 * recomposeAppLogo with the same flag and the same changed value.
 */
package net.fendevik.feature.auth;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.Unit;
import net.fendevik.core.navigation.NavigationIcons;
import net.fendevik.core.ui.DrawableResources;
import com.fendevik.evolv.foundation.theme.EvolvTheme;

public abstract class AppLogoKt {

    /**
     * Logo image, 124dp wide with a top padding from the theme spacing.
     *
     * @param showNewLogo picks [DrawableResources.newLogo] when true, otherwise [NavigationIcons.logo].
     */
    public static final void AppLogo(boolean showNewLogo, final Composer composer, final int changed) {
        // Every later call uses restartComposer rather than composer, and the same key 1930996659
        // is passed to ComposerKt.Q below.
        Composer restartComposer = composer.k(1930996659);
        int dirty;
        // When neither bit of mask 6 is set in changed, bit 4 or 2 is added from
        // composer.b(showNewLogo). For example, changed 0 with b() true gives dirty 4, and with
        // b() false gives dirty 2.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.b(showNewLogo) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }

        // Drawing is skipped only when dirty & 3 equals 2 and l() returns true. With dirty 4, 4 &
        // 3 is 0, so it always draws; with dirty 2, the result of l() decides.
        if ((dirty & 3) != 2 || !restartComposer.l()) {
            // Q here and P after drawing both run only when H() is true, so they happen together
            // or not at all.
            if (ComposerKt.H()) {
                ComposerKt.Q(1930996659, dirty, -1, "net.fendevik.feature.auth.presentation.ui.components.FendevikLogo (FendevikLogo.kt:15)");
            }

            // showNewLogo picks the drawable. Of the four float arguments to PaddingKt.m, only the
            // second is nonzero, and it comes from EvolvTheme medium spacing.
            ImageKt.b(androidx.compose.ui.res.j.b(androidx.compose.ui.graphics.vector.c.k,
                    showNewLogo ? DrawableResources.newLogo : NavigationIcons.logo,
                    restartComposer, 6), null,
                    PaddingKt.m(
                            SizeKt.A(androidx.compose.ui.i.M0,
                                    androidx.compose.ui.unit.i.h(124)),
                            0.0f,
                            EvolvTheme.INSTANCE.getSpacing(restartComposer, EvolvTheme.$stable).getMedium(),
                            0.0f,
                            0.0f, 13, null),
                    null, null, 0.0F, null, restartComposer, 48, 120);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        } else {
            // This path runs only when the skip test above holds, and nothing is drawn on it.
            restartComposer.P();
        }

        // n() may return null, and then no lambda is registered.
        ScopeUpdateScope scope = restartComposer.n();
        if (scope != null) {
            // The lambda captures the original changed, not dirty. The changedArg it receives goes
            // into recomposeAppLogo's unused fourth parameter.
            scope.updateScope((composerArg, changedArg) -> AppLogoKt.recomposeAppLogo(showNewLogo, changed,
                    (Composer) composerArg, (Integer) changedArg));
        }
    }

    // Recomposition entry point registered on the restart scope.
    public static final Unit recomposeAppLogo(boolean showNewLogo,
                                              int changed, Composer composer, int ignored) {
        // The lowest bit is set with changed | 1 before the value goes through z0.a. The ignored
        // parameter plays no part.
        AppLogo(showNewLogo, composer, androidx.compose.runtime.z0.a(changed | 1));
        return Unit.INSTANCE;
    }
}
