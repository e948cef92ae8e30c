/*
 * Supplies a stateless lambda that fetches the text under StringRes.couponTextUpper11 through i.b
 * and passes it to TextKt2.RenderText. Callers reach it as a Function2: invoke casts the composer,
 * unboxes the flags and calls content. ComposableSingletons wraps the shared INSTANCE under
 * 1777696080, the same key content passes to k.Q.
 */
package net.fendevik.feature.coupons.presentation.ui.provider.components;

import androidx.compose.runtime.Composer;

import com.fendevik.evolv.components.foundation.TextKt2;

import kotlin.Unit;

import net.fendevik.feature.coupons.StringRes;

final class AddNumberSheetIconLambda implements kotlin.jvm.functions.Function2 {
    public static final AddNumberSheetIconLambda INSTANCE = new AddNumberSheetIconLambda();

    public final void content(Composer composer, int changed) {
        // Only the low two bits decide: changed 6 gives 6 & 3 == 2 and may skip, while 7 or 0
        // always reach RenderText.
        if ((changed & 3) == 2 && composer.l()) {
            composer.P();
        } else {
            if (androidx.compose.runtime.k.H()) {
                androidx.compose.runtime.k.Q(1777696080, changed, -1,
                        "net.fendevik.feature.coupons.presentation.ui.provider.components.ComposableSingletons$AddNumberSheetKt.lambda-1.<anonymous> (AddNumberSheet.kt:158)");
            }
            TextKt2.RenderText(androidx.compose.ui.res.i.b(StringRes.couponTextUpper11, composer, 0), null, 0L, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (androidx.compose.runtime.k.H()) {
                androidx.compose.runtime.k.P();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public AddNumberSheetIconLambda() {}
}
