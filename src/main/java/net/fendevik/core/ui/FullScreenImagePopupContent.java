/*
 * Holds image settings and a close callback and, when invoked, calls SurfaceKt.a with a SizeKt.G
 * modifier on i.M0, the background from EvolvTheme's default variant, and a b.e-wrapped
 * FullScreenImageContent built from the six stored values.
 */
package net.fendevik.core.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.k;
import androidx.compose.runtime.internal.b;

import com.fendevik.evolv.foundation.theme.EvolvTheme;

public final class FullScreenImagePopupContent implements kotlin.jvm.functions.p {
    public final String $contentDescription;
    public final int $errorRes;
    public final int $imageRes;
    public final String $imageUrl;
    public final kotlin.jvm.functions.a $onClose;
    public final int $placeholderRes;

    /**
     * Parameters come in the order that FullScreenImageContent's constructor receives the fields
     * below, which differs from the order the fields are declared.
     */
    public FullScreenImagePopupContent(int placeholderRes, int errorRes, String imageUrl, String contentDescription, int imageRes, kotlin.jvm.functions.a onClose) {
        this.$placeholderRes = placeholderRes;
        this.$errorRes = errorRes;
        this.$imageUrl = imageUrl;
        this.$contentDescription = contentDescription;
        this.$imageRes = imageRes;
        this.$onClose = onClose;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.i composer = (androidx.compose.runtime.i) composerArg;
        int changed = ((Number) changedArg).intValue();
        // When the low two bits of changed equal 2 and composer.l() is true, only composer.P()
        // runs; otherwise the surface is built.
        if ((changed & 3) == 2 && composer.l()) {
            composer.P();
        } else {
            if (k.H()) {
                k.Q(785030582, changed, -1, "net.fendevik.core.ui.sharedcomponent.popup.FullScreenImagePopup.<anonymous> (FullScreenImagePopup.kt:32)");
            }
            SurfaceKt.a(SizeKt.G(androidx.compose.ui.i.M0, null, false, 3, null), EvolvTheme.INSTANCE.getColors(composer, EvolvTheme.defaultVariant).getBackground(), 0L, 0L, 0.0f, 0.0f, null, b.e(-2046422789, true, new FullScreenImageContent(this.$placeholderRes, this.$errorRes, this.$imageUrl, this.$contentDescription, this.$imageRes, this.$onClose), composer, 54), composer, 12582918, 124);
            if (k.H()) {
                k.P();
            }
        }
        return kotlin.A.a;
    }
}
