/*
 * Singleton two-argument function that unpacks its arguments into render, whose body only makes
 * calls on the given i and on k.
 */
package net.fendevik.menu.presentation.components;

import androidx.compose.runtime.i;
import androidx.compose.runtime.k;

import kotlin.jvm.functions.Function2;

/* compiled from: ShareRestaurantBottomSheet.kt */
final class Content implements Function2 {
    public static final Content INSTANCE = new Content();

    Content() {
    }

    public final void render(i composer, int changed) {
        // The low two bits of changed pick the path: with changed 6, 6 & 3 = 2, and if
        // composer.l() also returns true only composer.P() runs; with changed 1 the branch below
        // runs.
        if ((changed & 3) != 2 || !composer.l()) {
            if (k.H()) {
                k.Q(-566528694, changed, -1, "net.fendevik.menu.presentation.components.ComposableSingletons$ShareRestaurantBottomSheetKt.lambda-1.<anonymous> (ShareRestaurantBottomSheet.kt:81)");
            }
            if (k.H()) {
                k.P();
                return;
            }
            return;
        }
        composer.P();
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        render((i) obj, ((Number) obj2).intValue());
        // The render result is discarded; invoke always returns kotlin.A.a.
        return kotlin.A.a;
    }
}
