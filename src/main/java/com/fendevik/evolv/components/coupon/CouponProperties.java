/*
 * Holds coupon layout values in one shared instance, which the static block creates and exposes
 * through instance. Fixed sizes are set once when the class loads and are returned by plain
 * getters. Content padding, cutout spacing and the title and paragraph text styles are read from
 * EvolvTheme on each call through the given Composer, so only those four getters must run during
 * composition. The theme-backed getters share one shape: a fixed key passed to Z, a trace start
 * and end guarded by isTraceInProgress, then T before returning.
 */
package com.fendevik.evolv.components.coupon;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.i;

import com.fendevik.evolv.foundation.theme.EvolvTheme;

/**
 * Coupon sizes, spacing and text styles
 */
public final class CouponProperties {

    private static final float noSpacing = i.h(0);

    private static final float cutoutSize = i.h(72);

    private static final float cardWidth = i.h(200);

    private static final float cardHeight = i.h(165);

    private static final float buttonHeight = i.h(48);

    /**
     * Set by the static block. The private constructor keeps other classes from creating more
     * instances.
     */
    public static final CouponProperties instance;

    private CouponProperties() {
    }

    public final PaddingValues getContentPadding(Composer $composer, int $changed) {
        $composer.Z(700529317);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(700529317, $changed, -1, "com.fendevik.evolv.components.coupon.CouponProperties.<get-ContentPadding> (CouponProperties.kt:13)");
        }
        // Horizontal spacing is passed first and vertical second, and each comes from a separate
        // getSpacing lookup.
        PaddingValues it = PaddingKt.b(EvolvTheme.INSTANCE.getSpacing($composer, 6).getContentHorizontal(), EvolvTheme.INSTANCE.getSpacing($composer, 6).getContentVertical());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.T();
        return it;
    }

    public final TextStyle getTitleTextStyle(Composer $composer, int $changed) {
        $composer.Z(40432084);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(40432084, $changed, -1, "com.fendevik.evolv.components.coupon.CouponProperties.<get-TitleTextStyle> (CouponProperties.kt:10)");
        }
        TextStyle it = EvolvTheme.INSTANCE.getTypography($composer, 6).getTitle().getStyle();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.T();
        return it;
    }

    public final TextStyle getParagraphTextStyle(Composer $composer, int $changed) {
        $composer.Z(1126254356);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1126254356, $changed, -1, "com.fendevik.evolv.components.coupon.CouponProperties.<get-ParagraphTextStyle> (CouponProperties.kt:11)");
        }
        // Unlike the title style, the paragraph style goes through getDefault before getStyle.
        TextStyle it = EvolvTheme.INSTANCE.getTypography($composer, 6).getParagraph().getDefault().getStyle();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.T();
        return it;
    }

    public final float getCutoutSpacing(Composer $composer, int $changed) {
        $composer.Z(-1403741482);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1403741482, $changed, -1, "com.fendevik.evolv.components.coupon.CouponProperties.<get-CutoutSpacing> (CouponProperties.kt:17)");
        }
        // The value comes from the theme spacing, not from the fixed cutoutSize field.
        float height = EvolvTheme.INSTANCE.getSpacing($composer, 6).getCutoutSpacing();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.T();
        return height;
    }

    public final float getNoSpacing() {
        return noSpacing;
    }

    public final float getCutoutSize() {
        return cutoutSize;
    }

    public final float getCardWidth() {
        return cardWidth;
    }

    public final float getCardHeight() {
        return cardHeight;
    }

    public final float getButtonHeight() {
        return buttonHeight;
    }

    static {
        // instance is assigned here once, when the class is initialised.
        CouponProperties couponProperties = new CouponProperties();
        instance = couponProperties;
    }
}
