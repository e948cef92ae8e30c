/*
 * Draws a restaurant tag: a composable that loads a drawable by resource id and shows it as an
 * image with an empty description, sized by passing the modifier and 28 through SizeKt.i. Before
 * drawing, it folds the caller's change bits for its two parameters into $dirty and may skip the
 * body entirely. Afterwards it registers a restart lambda that calls RestaurantTag again with the
 * same modifier, icon, $changed and $default.
 */
package net.fendevik.restaurants.presentation.components;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.z0;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;

public abstract class RestaurantTagKt {
public static final void RestaurantTag(Modifier modifier, int icon, Composer composer, int $changed, int $default) {
        Modifier modifier2;
        Composer $composer2 = composer.startRestartGroup(1166680117);
        int $dirty = $changed;
        // Bit 0 of $default means the caller omitted modifier: Modifier.Companion is used instead,
        // and the modifier's slot is set to 6 without consulting Y.
        int modifierDefault = $default & 1;
        if (modifierDefault != 0) {
            $dirty |= 6;
        } else if (($changed & 6) == 0) {
            $dirty |= $composer2.Y(modifier) ? 4 : 2;
        }
        // The icon occupies bits 3 to 5 of $dirty: 48 when bit 1 of $default is set, otherwise 32
        // if changed(icon) reports a change and 16 if not.
        if (($default & 2) != 0) {
            $dirty |= 48;
        } else if (($changed & 48) == 0) {
            $dirty |= $composer2.changed(icon) ? 32 : 16;
        }
        // Example: an unchanged modifier (2) and an unchanged icon (16) give $dirty 18, and 18 &
        // 19 == 18, so if l() is true the body is skipped and modifier is kept as passed.
        if (($dirty & 19) == 18 && $composer2.l()) {
            $composer2.P();
            modifier2 = modifier;
        } else {
            Modifier modifier3 = modifierDefault != 0 ? Modifier.Companion : modifier;
            if (ComposerKt.H()) {
                ComposerKt.traceEventStart(1166680117, $dirty, -1, "net.fendevik.restaurants.presentation.components.RestaurantTag (NewRestaurantTag.kt:14)");
            }
            // ($dirty >> 3) & 14 shifts the icon's change bits down to the lowest parameter slot
            // before passing them as painterResource's change argument.
            Painter iconPainter = PainterResources_androidKt.painterResource(icon, $composer2, ($dirty >> 3) & 14);
            String iconDescription = "";
            ContentScale contentScale = ContentScale.Companion.b();
            float alpha = 0.0f;
            ImageKt.a(iconPainter, iconDescription, SizeKt.i(modifier3, Dp.h(28)), null, contentScale, alpha, null, $composer2, 24624, 104);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
            modifier2 = modifier3;
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            final Modifier finalModifier = modifier2;
            // The restart reuses the original $changed and $default rather than $dirty, so the
            // default handling above runs the same way on every restart.
            endRestartGroup.updateScope(($composer, $force) -> RestaurantTag$lambda$0(finalModifier, icon, $changed,
                    $default, (Composer) $composer, (Integer) $force));
        }
    }

    private static final Unit RestaurantTag$lambda$0(Modifier $modifier, int $icon, int $$changed, int $$default, Composer $composer, int it) {
        // Bit 0 is ORed into the saved $changed before it goes through z0.a.
        RestaurantTag($modifier, $icon, $composer, z0.a($$changed | 1), $$default);
        return Unit.INSTANCE;
    }

}
