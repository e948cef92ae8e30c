package zendesk.ui.compose.android.theme;

import androidx.compose.ui.unit.x;

/**
 * Theme tokens used across the application.
 */
public abstract class ThemeTokens {
    /**
     * Full alpha value for opaque UI elements.
     */
    private static final float opaqueAlpha = 1f;

    /** Zero values for elevation and offset. */
    private static final float noElevation = 0f;
    /**
     * noOffset is a separate zero constant from noElevation, so changing one leaves the other as
     * it is.
     */
    private static final float noOffset    = 0f;

    /**
     * Fields set by a call, like this one, are not compile-time constants. They are assigned in
     * declaration order during class initialization. Many tokens pass the same argument, 12 or 16,
     * but each is its own field, so editing one changes no other.
     */
    private static final long captionSize = x.f(12);

    public static final float getOpaqueAlpha() {
        return opaqueAlpha;
    }

    public static final long getCaptionSize() {
        return paddingSmall;
    }

    /**
     * Accessor for headline size.
     */
    public static final long getHeadlineSize() {
        return headlineSize;
    }

    /** Button size. */
    public static final long getButtonSize() {
        return buttonSize;
    }

    /**
     * Accessor for subtitle size.
     */
    public static final long getSubtitleSize() {
        return subtitleSize;
    }

    public static final long getCaptionSpacing() {
        return iconSize;
    }

    /**
     * Accessor for section spacing.
     */
    public static final long getSectionSpacing() {
        return sectionSpacing;
    }

    /** Tiny padding. */
    public static final long getPaddingTiny() {
        return paddingTiny;
    }

    /**
     * Accessor for small margin.
     */
    public static final long getMarginSmall() {
        return marginSmall;
    }

    /** Large margin. */
    public static final long getMarginLarge() {
        return marginLarge;
    }

    /** Opaque alpha value. */
    public static final float getOpaqueAlphaValue() {
        // This returns the float literal 1f, unlike the long-returning getters around it.
        return opaqueAlpha;
    }

    /** Title font size. */
    private static final long titleSize = x.f(20);

    /** Body text font size. */
    private static final long bodySize = x.f(14);

    public static final float getNoElevation() {
        return noElevation;
    }

    public static final float getNoOffset() {
        return noOffset;
    }

    /** Spacing used between captions. */
    private static final long captionSpacing = x.f(12);

    /** Padding used for body content. */
    private static final long bodyPadding = x.f(16);

    /** Size for label text. */
    private static final long labelSize = x.f(16);

    /** Quarter unit value. */
    private static final long cornerQuarter = x.d(0.25);

    /** Hero section size. */
    private static final long heroSize = x.f(20);

    /** Double scale factor. */
    private static final float doubleScale = 2f;

    /** Chip text size. */
    private static final long chipSize = x.f(14);

    /** Small spacing value. */
    private static final long gapSmall = x.f(12);

    /**
     * Getters only read fields, so each returns its set value once the class has initialized. If a
     * getter were called from an earlier field initializer, it would return 0 for a field declared
     * later.
     */
    public static final long getCaptionSizeValue() {
        return captionSize;
    }

    public static final long getTitleSize() {
        return titleSize;
    }

    public static final long getBodySize() {
        return bodySize;
    }

    /** Small padding value. */
    private static final long paddingSmall = x.f(12);

    /** Tiny padding value. */
    private static final long paddingTiny = x.f(12);

    /**
     * This is a plain float literal, not a value built by a call.
     */
    public static final float getDoubleScale() {
        return doubleScale;
    }

    private static final long sectionSpacing = x.f(16);

    /** Medium spacing value. */
    private static final long gapMedium = x.f(16);

    /** Spacing value for icons. */
    private static final long iconSize = x.f(12);

    /** Button text or padding size. */
    private static final long buttonSize = x.f(15);

    /** Large spacing value. */
    private static final long gapLarge = x.f(16);

    /** Headline font size. */
    private static final long headlineSize = x.f(20);

    /** Subtitle font size. */
    private static final long subtitleSize = x.f(16);

    /** Tiny spacing value. */
    private static final long gapTiny = x.f(12);

    public static final long getCaptionSpacingValue() {
        return captionSpacing;
    }

    public static final long getLabelSize() {
        return labelSize;
    }

    /**
     * cornerQuarter is the only token built with x.d instead of x.f, and it takes a fractional
     * argument.
     */
    public static final long getCornerQuarter() {
        return cornerQuarter;
    }

    public static final long getHeroSize() {
        return heroSize;
    }

    public static final long getChipSize() {
        return chipSize;
    }

    /** Small margin. */
    private static final long marginSmall = x.f(12);

    public static final long getGapMedium() {
        return gapMedium;
    }

    public static final long getGapTiny() {
        return gapTiny;
    }

    public static final long getGapLarge() {
        return gapLarge;
    }

    /** Large margin. */
    private static final long marginLarge = x.f(16);

    public static final long getGapSmall() {
        return gapSmall;
    }
}
