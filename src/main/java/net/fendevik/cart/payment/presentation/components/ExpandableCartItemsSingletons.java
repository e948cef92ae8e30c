/*
 * Creates one composable lambda when the class loads and returns that same instance from
 * getCachedLambda, so all callers share one object instead of each composition allocating its own.
 * The lambda wraps ExpandableCartItemsIconContent, whose invoke unboxes the Composer and the
 * change flags. It skips work when the composer allows it, and otherwise passes an outlined icon
 * and ThemeColors.getRed to IconKt.b between optional trace markers.
 */
package net.fendevik.cart.payment.presentation.components;

import androidx.compose.material.IconKt;
import androidx.compose.material.icons.a;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.fendevik.core.theme.ThemeColors;

public final class ExpandableCartItemsSingletons {

    public static final ExpandableCartItemsSingletons INSTANCE;

    private static Function2 cachedLambda;

    static {
        INSTANCE = new ExpandableCartItemsSingletons();
        // The integer key here equals the one given to traceEventStart in renderIcon, so the two
        // calls stay paired.
        ExpandableCartItemsSingletons.cachedLambda = ComposableLambdaKt.composableLambdaInstance(733794659, false, ExpandableCartItemsIconContent.INSTANCE);
    }

    public final Function2 getCachedLambda() {
        return ExpandableCartItemsSingletons.cachedLambda;
    }

    // Composable content drawing the card's icon
    static final class ExpandableCartItemsIconContent implements Function2 {

        public static final ExpandableCartItemsIconContent INSTANCE;

        static {
            INSTANCE = new ExpandableCartItemsIconContent();
        }

        public final void renderIcon(final Composer composer, final int changed) {
            // Example: changed = 2 gives 2 & 3 = 2, so a skipping composer jumps to the group end;
            // changed = 3 gives 3 and the icon call runs.
            if ((changed & 0x3) == 0x2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            }
            else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(733794659, changed, -1, "net.fendevik.cart.payment.presentation.components.ComposableSingletons$ExpandableCartItemsCardKt.lambda-1.<anonymous> (ExpandableCartItemsCard.kt:95)");
                }
                IconKt.b(androidx.compose.material.icons.outlined.d.a(a.c.a), null, null, ThemeColors.getRed(composer, 0), composer, 48, 4);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }
        }

        @Override
        public Object invoke(final Object o, final Object o2) {
            // o2 may be any Number; a null o2 throws NullPointerException at intValue, and a
            // completed call returns Unit.INSTANCE.
            this.renderIcon((Composer)o, ((Number)o2).intValue());
            return Unit.INSTANCE;
        }
    }
}
