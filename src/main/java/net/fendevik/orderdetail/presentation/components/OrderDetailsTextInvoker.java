/*
 * Holds the text, style and layout arguments for SummaryItemKt.SummaryItem and exposes the call as
 * a two-argument Kotlin function. On each invoke the stored values are passed in constructor
 * order, followed by the two call-time values cast to the runtime i type and to Integer. Nothing
 * is computed or validated here; the object only freezes eleven arguments so the same item can be
 * produced again with the same inputs.
 */
package net.fendevik.orderdetail.presentation.components;

import androidx.compose.ui.i;
import androidx.compose.ui.text.font.w;

import kotlin.jvm.functions.Function2;

public final class OrderDetailsTextInvoker implements Function2 {
    public final String text;

    public final String secondaryText;

    public final String contentDescription;

    public final boolean enabled;

    public final w fontWeight;

    /**
     * The three long values are stored and forwarded as raw longs, with no conversion in this
     * class.
     */
    public final long fontSize;

    public final long lineHeight;

    public final long letterSpacing;

    /**
     * This i is the imported ui type; the runtime type used for p1 is written with its full name
     * because the two simple names clash.
     */
    public final i modifier;

    /**
     * Both flag ints are fixed per instance and passed through untouched on every call.
     */
    public final int changedFlags;

    public final int defaultFlags;

    public OrderDetailsTextInvoker(
            final String text,
            final String secondaryText,
            final String contentDescription,
            final boolean enabled,
            final w fontWeight,
            final long fontSize,
            final long lineHeight,
            final long letterSpacing,
            final i modifier,
            final int changedFlags,
            final int defaultFlags) {
        this.text = text;
        this.secondaryText = secondaryText;
        this.contentDescription = contentDescription;
        this.enabled = enabled;
        this.fontWeight = fontWeight;
        this.fontSize = fontSize;
        this.lineHeight = lineHeight;
        this.letterSpacing = letterSpacing;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // The argument order must match SummaryItem's parameters, with modifier after
        // letterSpacing and the two flag ints before the call-time values.
        return
                SummaryItemKt.SummaryItem(
                        this.text,
                        this.secondaryText,
                        this.contentDescription,
                        this.enabled,
                        this.fontWeight,
                        this.fontSize,
                        this.lineHeight,
                        this.letterSpacing,
                        this.modifier,
                        this.changedFlags,
                        this.defaultFlags,
                        (androidx.compose.runtime.i) p1,
                        (Integer) p2
                );
    }
}
