/*
 * Builds one font family from seven font resources, then a complete Typography of eighteen Q
 * styles on top of it. Two w0 values have factories that hand out that Typography and its
 * paragraph medium regular style. Every Q takes its size from FontSizes and its height from
 * LineHeights. The static fields depend on one another from top to bottom, so their order must be
 * kept.
 */
package com.fendevik.evolv.foundation.type;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.w0;
import androidx.compose.ui.text.Q;
import androidx.compose.ui.text.font.h;
import androidx.compose.ui.text.font.j;
import androidx.compose.ui.text.font.m;
import androidx.compose.ui.text.font.w;

import com.fendevik.evolv.FontResources;

public abstract class TypographyKt {
    /**
     * Each of the seven entries pairs one FontResources font with a different w.b value, while the
     * trailing 0, 0, 12, null is the same in all of them. fontFamily is declared first because
     * typography reads it.
     */
    private static final h fontFamily = j.a(m.b(FontResources.font1, w.b.b(), 0, 0, 12, null), m.b(FontResources.font2, w.b.h(), 0, 0, 12, null), m.b(FontResources.font3, w.b.f(), 0, 0, 12, null), m.b(FontResources.font4, w.b.d(), 0, 0, 12, null), m.b(FontResources.font5, w.b.e(), 0, 0, 12, null), m.b(FontResources.font6, w.b.i(), 0, 0, 12, null), m.b(FontResources.font7, w.b.g(), 0, 0, 12, null));
    /**
     * Heading holds six styles with w.b.n(), sizes 40 down to 20 over line heights 52, 44, 40, 36,
     * 32 and 28. Label holds four styles with w.b.l(), sizes 18, 16, 14 and 12 over heights 24,
     * 20, 16 and 16. Paragraph holds large, medium, small and extra small groups of two styles
     * each, with sizes 18, 16, 14 and 12; the first style in each group uses w.b.k() and the
     * second w.b.n(). In every Q the second argument is the size, the third the w.b value, the
     * sixth fontFamily and the eighteenth the line height, and all share mask 16646105.
     */
    private static final Typography typography = new Typography(new Typography.Heading(new Q(0, FontSizes.INSTANCE.getFontSize40(), w.b.n(), null, null, fontFamily, null, 0L, null, null, null, 0, null, null, null, 0, 0, LineHeights.INSTANCE.getLineHeight52(), null, null, null, 0, 0, null, 16646105, null), new Q(0, FontSizes.INSTANCE.getFontSize36(), w.b.n(), null, null, fontFamily, null, 0L, null, null, null, 0, null, null, null, 0, 0, LineHeights.INSTANCE.getLineHeight44(), null, null, null, 0, 0, null, 16646105, null), new Q(0, FontSizes.INSTANCE.getFontSize32(), w.b.n(), null, null, fontFamily, null, 0L, null, null, null, 0, null, null, null, 0, 0, LineHeights.INSTANCE.getLineHeight40(), null, null, null, 0, 0, null, 16646105, null), new Q(0, FontSizes.INSTANCE.getFontSize28(), w.b.n(), null, null, fontFamily, null, 0L, null, null, null, 0, null, null, null, 0, 0, LineHeights.INSTANCE.getLineHeight36(), null, null, null, 0, 0, null, 16646105, null), new Q(0, FontSizes.INSTANCE.getFontSize24(), w.b.n(), null, null, fontFamily, null, 0L, null, null, null, 0, null, null, null, 0, 0, LineHeights.INSTANCE.getLineHeight32(), null, null, null, 0, 0, null, 16646105, null), new Q(0, FontSizes.INSTANCE.getFontSize20(), w.b.n(), null, null, fontFamily, null, 0L, null, null, null, 0, null, null, null, 0, 0, LineHeights.INSTANCE.getLineHeight28(), null, null, null, 0, 0, null, 16646105, null)), new Typography.Label(new Q(0, FontSizes.INSTANCE.getFontSize18(), w.b.l(), null, null, fontFamily, null, 0L, null, null, null, 0, null, null, null, 0, 0, LineHeights.INSTANCE.getLineHeight24(), null, null, null, 0, 0, null, 16646105, null), new Q(0, FontSizes.INSTANCE.getFontSize16(), w.b.l(), null, null, fontFamily, null, 0L, null, null, null, 0, null, null, null, 0, 0, LineHeights.INSTANCE.getLineHeight20(), null, null, null, 0, 0, null, 16646105, null), new Q(0, FontSizes.INSTANCE.getFontSize14(), w.b.l(), null, null, fontFamily, null, 0L, null, null, null, 0, null, null, null, 0, 0, LineHeights.INSTANCE.getLineHeight16(), null, null, null, 0, 0, null, 16646105, null), new Q(0, FontSizes.INSTANCE.getFontSize12(), w.b.l(), null, null, fontFamily, null, 0L, null, null, null, 0, null, null, null, 0, 0, LineHeights.INSTANCE.getLineHeight16(), null, null, null, 0, 0, null, 16646105, null)), new Typography.Paragraph(new Typography.Paragraph.ParagraphLarge(new Q(0, FontSizes.INSTANCE.getFontSize18(), w.b.k(), null, null, fontFamily, null, 0L, null, null, null, 0, null, null, null, 0, 0, LineHeights.INSTANCE.getLineHeight24(), null, null, null, 0, 0, null, 16646105, null), new Q(0, FontSizes.INSTANCE.getFontSize18(), w.b.n(), null, null, fontFamily, null, 0L, null, null, null, 0, null, null, null, 0, 0, LineHeights.INSTANCE.getLineHeight24(), null, null, null, 0, 0, null, 16646105, null)), new Typography.Paragraph.ParagraphMedium(new Q(0, FontSizes.INSTANCE.getFontSize16(), w.b.k(), null, null, fontFamily, null, 0L, null, null, null, 0, null, null, null, 0, 0, LineHeights.INSTANCE.getLineHeight20(), null, null, null, 0, 0, null, 16646105, null), new Q(0, FontSizes.INSTANCE.getFontSize16(), w.b.n(), null, null, fontFamily, null, 0L, null, null, null, 0, null, null, null, 0, 0, LineHeights.INSTANCE.getLineHeight20(), null, null, null, 0, 0, null, 16646105, null)), new Typography.Paragraph.ParagraphSmall(new Q(0, FontSizes.INSTANCE.getFontSize14(), w.b.k(), null, null, fontFamily, null, 0L, null, null, null, 0, null, null, null, 0, 0, LineHeights.INSTANCE.getLineHeight16(), null, null, null, 0, 0, null, 16646105, null), new Q(0, FontSizes.INSTANCE.getFontSize14(), w.b.n(), null, null, fontFamily, null, 0L, null, null, null, 0, null, null, null, 0, 0, LineHeights.INSTANCE.getLineHeight16(), null, null, null, 0, 0, null, 16646105, null)), new Typography.Paragraph.ParagraphXSmall(new Q(0, FontSizes.INSTANCE.getFontSize12(), w.b.k(), null, null, fontFamily, null, 0L, null, null, null, 0, null, null, null, 0, 0, LineHeights.INSTANCE.getLineHeight16(), null, null, null, 0, 0, null, 16646105, null), new Q(0, FontSizes.INSTANCE.getFontSize12(), w.b.n(), null, null, fontFamily, null, 0L, null, null, null, 0, null, null, null, 0, 0, LineHeights.INSTANCE.getLineHeight16(), null, null, null, 0, 0, null, 16646105, null))));
    /**
     * This is paragraph medium's first style: size 16, line height 20 and w.b.k(). It must come
     * after typography because static fields initialize top to bottom, and an earlier read would
     * find typography null and throw NullPointerException.
     */
    private static final Q defaultTextStyle = typography.getParagraph().getMedium().getRegular();
    /**
     * Its factory returns the one shared typography object rather than building a new Typography
     * on each call.
     */
    private static final w0 LocalTypography = CompositionLocalKt.g(TypographyKt::defaultTypography);
    /**
     * Likewise hands out defaultTextStyle, which is itself taken from typography, so both w0
     * values agree on the paragraph medium regular style.
     */
    private static final w0 LocalTextStyle = CompositionLocalKt.g(TypographyKt::defaultLocalTextStyle);

    private static final Q defaultLocalTextStyle() {
        return defaultTextStyle;
    }

    public static final w0 getLocalTextStyle() {
        return LocalTextStyle;
    }

    public static final w0 getLocalTypography() {
        return LocalTypography;
    }

    private static final Typography defaultTypography() {
        return typography;
    }
}
