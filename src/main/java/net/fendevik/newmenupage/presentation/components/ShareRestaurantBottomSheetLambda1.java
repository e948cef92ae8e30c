/*
 * Function2 singleton whose drawContent draws no content. It makes only the k.H-guarded k.Q and
 * k.P calls, or composer.P in the else branch. ShareRestaurantBottomSheetSingletons wraps INSTANCE
 * using the same key, -690487635.
 */
package net.fendevik.newmenupage.presentation.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ShareRestaurantBottomSheetLambda1 implements Function2 {
    public static final ShareRestaurantBottomSheetLambda1 INSTANCE = new ShareRestaurantBottomSheetLambda1();

    @Override
    public Object invoke(Object composer, Object flags) {
        drawContent((Composer) composer, ((Number) flags).intValue());
        return Unit.INSTANCE;
    }

    public final void drawContent(Composer composer, int changed) {
        // Same test as the other lambdas: changed 2 or 6 gives a low-bit value of 2 and defers to
        // composer.l(), while 0, 1 or 3 always enter the first branch.
        if ((changed & 3) != 2 || !composer.l()) {
            if (k.H()) {
                k.Q(-690487635, changed, -1, "net.fendevik.newmenupage.presentation.components.ComposableSingletons$ShareRestaurantBottomSheetKt.lambda-1.<anonymous> (ShareRestaurantBottomSheet.kt:76)");
            }
            if (k.H()) {
                k.P();
            }
        } else {
            composer.P();
        }
    }
}
