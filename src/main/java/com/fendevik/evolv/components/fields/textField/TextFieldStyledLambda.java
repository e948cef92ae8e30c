/*
 * Captures the arguments of a TextFieldKt2.TextFieldRecompose call so the call can be re-run later
 * through the two-argument invoke. The constructor stores eighteen values, and invoke passes them
 * back in constructor order, followed by the composer and change flags. Compared with
 * TextFieldLambda, it adds singleLine, rows, columns and padding, drops lines, and places
 * textStyle after singleLine.
 */
package com.fendevik.evolv.components.fields.textField;

import androidx.compose.foundation.text.k;
import androidx.compose.foundation.text.m;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.i;
import androidx.compose.ui.text.input.a0;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.l;

public final class TextFieldStyledLambda implements Function2 {
    /**
     * Fields are declared in a different order from the constructor parameters. Assignment is by
     * name, so only the constructor order has to match the call in invoke.
     */
    public final m textStyle;
    public final String placeholder;
    public final String text;
    public final l onValueChange;
    public final i modifier;
    public final String supportingText;
    public final TextFieldHint colors;
    public final boolean enabled;
    public final boolean readOnly;
    public final int minLines;
    public final int maxLines;
    public final boolean singleLine;
    public final k keyboardActions;
    public final androidx.compose.foundation.interaction.i interactionSource;
    public final a0 visualTransformation;
    public final int rows;
    public final int columns;
    public final int padding;

    /**
     * minLines and maxLines are adjacent ints, as are rows, columns and padding. Reordering them
     * here or in invoke would still compile but would pass the wrong values.
     */
    public TextFieldStyledLambda(String text, l onValueChange, String placeholder, i modifier, String supportingText, TextFieldHint colors, boolean enabled, boolean readOnly, int minLines, int maxLines, boolean singleLine, m textStyle, k keyboardActions, androidx.compose.foundation.interaction.i interactionSource, a0 visualTransformation, int rows, int columns, int padding) {
        this.text = text;
        this.onValueChange = onValueChange;
        this.placeholder = placeholder;
        this.modifier = modifier;
        this.supportingText = supportingText;
        this.colors = colors;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.singleLine = singleLine;
        this.textStyle = textStyle;
        this.keyboardActions = keyboardActions;
        this.interactionSource = interactionSource;
        this.visualTransformation = visualTransformation;
        this.rows = rows;
        this.columns = columns;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The casts fail with ClassCastException when the first argument is not a Composer or the
        // second is non-null and not an Integer.
        return TextFieldKt2.TextFieldRecompose(this.text, this.onValueChange, this.placeholder, this.modifier, this.supportingText, this.colors, this.enabled, this.readOnly, this.minLines, this.maxLines, this.singleLine, this.textStyle, this.keyboardActions, this.interactionSource, this.visualTransformation, this.rows, this.columns, this.padding, (Composer) composer, (Integer) changed);
    }
}
