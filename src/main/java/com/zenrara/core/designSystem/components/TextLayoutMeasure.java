/*
 * Binds the text, colour, style, line limit, layout direction and font resolver for
 * ExpandableTextKt.measureExpandableText. It exposes the call as a two-argument function that
 * supplies the remaining two values when invoked.
 */
package com.zenrara.core.designSystem.components;

import androidx.compose.runtime.k0;
import androidx.compose.ui.layout.n0;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.unit.b;

import kotlin.jvm.functions.Function2;

public final class TextLayoutMeasure implements Function2 {
    public final int maxLines;

    public final LayoutDirection layoutDirection;

    public final String text;

    public final long color;

    public final TextStyle textStyle;

    public final k0 fontFamilyResolver;

    public TextLayoutMeasure(int maxLines, LayoutDirection layoutDirection, String text, long color, TextStyle textStyle, k0 fontFamilyResolver) {
        this.maxLines = maxLines;
        this.layoutDirection = layoutDirection;
        this.text = text;
        this.color = color;
        this.textStyle = textStyle;
        this.fontFamilyResolver = fontFamilyResolver;
    }

    @Override
    public final Object invoke(Object scope, Object constraints) {
        return ExpandableTextKt.measureExpandableText(this.maxLines, this.layoutDirection, this.text, this.color, this.textStyle, this.fontFamilyResolver, (n0) scope, (b) constraints);
    }
}
