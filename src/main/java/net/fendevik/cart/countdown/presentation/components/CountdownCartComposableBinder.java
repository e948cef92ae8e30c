/*
 * Captures two click handlers and the styling values of a countdown indicator, then acts as a
 * two-argument function that renders it by forwarding everything to
 * CountdownIndicatorKt.CountdownIndicator together with the composer and the int passed in at call
 * time.
 */
package net.fendevik.cart.countdown.presentation.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CountdownCartComposableBinder implements Function2
{
    public final long borderColor;
    public final long containerColor;
    public final long contentColor;
    public final float elevation;
    public final int iconResId;
    public final Function0 onPrimaryClick;
    public final Function0 onSecondaryClick;
    public final int textResId;
    public final float verticalPadding;
    public final float horizontalPadding;

    /**
     * Parameter order differs from field declaration order, and invoke follows this constructor
     * order, with horizontalPadding before verticalPadding. Both paddings are floats, the three
     * colors are longs and both resource ids are ints, so mixing them up still compiles.
     */
    public CountdownCartComposableBinder(Function0 onPrimaryClick, Function0 onSecondaryClick, float elevation, long containerColor,
            long contentColor, long borderColor, float horizontalPadding, float verticalPadding, int textResId, int iconResId) {
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.elevation = elevation;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.textResId = textResId;
        this.iconResId = iconResId;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The second argument is cast to Integer, so it must be a boxed int rather than another
        // Number.
        return CountdownIndicatorKt.CountdownIndicator(this.onPrimaryClick, this.onSecondaryClick, this.elevation, this.containerColor, this.contentColor, this.borderColor, this.horizontalPadding, this.verticalPadding, this.textResId, this.iconResId, (Composer)o, (Integer)o2);
    }
}
