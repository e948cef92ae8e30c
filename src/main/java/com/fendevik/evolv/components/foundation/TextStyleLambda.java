/*
 * Stores every argument of a TextKt2.Text call so the call can be repeated through the
 * two-argument invoke. The constructor fills twenty public final fields. invoke forwards them in
 * constructor order and then appends the composer and change flags it is given.
 */
package com.fendevik.evolv.components.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.i;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.h;
import androidx.compose.ui.text.font.r;
import androidx.compose.ui.text.font.w;
import androidx.compose.ui.text.style.j;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.l;

public final class TextStyleLambda implements Function2 {
    public final String text;
    public final i modifier;
    /**
     * color, lineHeight, letterSpacing and background are all longs, and overflow, maxLines and
     * minLines are all ints. Swapping any of them in the constructor or in invoke compiles without
     * error but hands Text the wrong value.
     */
    public final long color;
    public final long lineHeight;
    public final r fontFamily;
    public final w fontWeight;
    public final h fontStyle;
    public final long letterSpacing;
    public final j textAlign;
    public final androidx.compose.ui.text.style.i textIndent;
    public final long background;
    public final int overflow;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;
    public final l onTextLayout;
    public final TextStyle textStyle;
    /**
     * changed, changed1 and defaultFlags are fixed when the object is built and reach Text ahead
     * of the separate flags that invoke receives.
     */
    public final int changed;
    public final int changed1;
    public final int defaultFlags;

    public TextStyleLambda(String text, i modifier, long color, long lineHeight, r fontFamily, w fontWeight, h fontStyle, long letterSpacing, j textAlign, androidx.compose.ui.text.style.i textIndent, long background, int overflow, boolean softWrap, int maxLines, int minLines, l onTextLayout, TextStyle textStyle, int changed, int changed1, int defaultFlags) {
        this.text = text;
        this.modifier = modifier;
        this.color = color;
        this.lineHeight = lineHeight;
        this.fontFamily = fontFamily;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.letterSpacing = letterSpacing;
        this.textAlign = textAlign;
        this.textIndent = textIndent;
        this.background = background;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.onTextLayout = onTextLayout;
        this.textStyle = textStyle;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // The second parameter, changedFlags, is distinct from the changed field and is passed
        // last. The casts throw ClassCastException on a first argument that is not a Composer or a
        // non-null second argument that is not an Integer.
        return TextKt2.Text(this.text, this.modifier, this.color, this.lineHeight, this.fontFamily, this.fontWeight, this.fontStyle, this.letterSpacing, this.textAlign, this.textIndent, this.background, this.overflow, this.softWrap, this.maxLines, this.minLines, this.onTextLayout, this.textStyle, this.changed, this.changed1, this.defaultFlags, (Composer) composer, (Integer) changedFlags);
    }
}
