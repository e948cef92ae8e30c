/*
 * Stores a title and, when invoked with a composer and a change mask, passes the title to TextKt.c
 * along with a value from androidx.compose.ui.text.style.i.h and one read from h0.a.c(composer,
 * h0.b).m(), unless the skip test holds.
 */
package net.fendevik.core.ui;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.k;

public final class AppBarTitleContent implements kotlin.jvm.functions.p {
    public final String $title;

    public AppBarTitleContent(String title) {
        this.$title = title;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.i composer = (androidx.compose.runtime.i) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Only composer.P() runs when the mask's low two bits equal 2 and composer.l() is true;
        // for mask 6, 6 & 3 = 2, so it may skip, while for mask 1 it renders.
        if ((changed & 3) == 2 && composer.l()) {
            composer.P();
        } else {
            if (k.H()) {
                k.Q(-816147785, changed, -1, "net.fendevik.core.ui.appbar.FendevikCenterAlignedAppBar.<anonymous>.<anonymous> (FendevikCenterAlignedAppBar.kt:37)");
            }
            String str = this.$title;
            TextKt.c(str, null, 0L, 0L, null, null, null, 0L, null,
                    androidx.compose.ui.text.style.i.h(androidx.compose.ui.text.style.i.b.a()), 0L, 0, false, 0, 0,
                    null, androidx.compose.material3.h0.a.c(composer, androidx.compose.material3.h0.b).m(), composer, 0, 0, 65022);
            if (k.H()) {
                k.P();
            }
        }
        return kotlin.A.a;
    }
}
