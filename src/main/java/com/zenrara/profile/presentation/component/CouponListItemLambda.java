/*
 * A singleton Function3 that draws one icon for a copy control. It unpacks the copied flag, the
 * Composer and changed from invoke. It records whether copied differs from the last composition,
 * then skips its group when nothing changed and the composer allows skipping. Otherwise it draws
 * copiedIcon when copied is true and copyIcon when false, using the same "copy" description in
 * both states. When tracing is on, the drawing is bracketed by trace start and end events under
 * the same key the holder class uses.
 */
package com.zenrara.profile.presentation.component;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.h0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.e;

import com.zenrara.core.designSystem.DrawableResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

final class CouponListItemLambda implements Function3 {
    public static final CouponListItemLambda instance = new CouponListItemLambda();

    @Override
    public Object invoke(Object copied, Object composer, Object changed) {
        render(((Boolean) copied).booleanValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void render(boolean copied, Composer composer, int changed) {
        // Bits 4 and 2 record whether copied changed; when the caller set neither,
        // composer.changed decides: 4 if it differs from the last composition, 2 if not.
        if ((changed & 6) == 0) {
            changed |= composer.changed(copied) ? 4 : 2;
        }
        // For changed 16: 16 & 6 is 0, the composer reports copied unchanged so changed becomes
        // 18, 18 & 19 is 18, and the group is skipped if the composer is skipping.
        if ((changed & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    82338043,
                    changed,
                    -1,
                    "com.zenrara.profile.presentation.component.ComposableSingletons$CouponListItemKt.lambda-1.<anonymous> (CouponListItem.kt:239)"
            );
        }

        Modifier iconModifier =
                SizeKt.v(
                        Modifier.Companion,
                        androidx.compose.ui.unit.i.h(16)
                );
        // The description stays "copy" whether or not copied is true; only the drawable switches.
        IconKt.c(
                e.c(
                        copied ? DrawableResources.copiedIcon : DrawableResources.copyIcon,
                        composer,
                        0
                ),
                "copy",
                iconModifier,
                h0.a.a(composer, h0.b).h0(),
                composer,
                432,
                0
        );

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
