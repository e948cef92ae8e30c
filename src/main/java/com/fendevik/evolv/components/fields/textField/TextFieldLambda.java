/*
 * Captures every argument of a TextAreaKt.TextArea call so the call can be replayed later as a
 * two-argument function. The constructor stores the fifteen values in public final fields. invoke
 * forwards them in constructor order together with the composer and change flags it receives, so
 * changing any of them needs a new instance.
 */
package com.fendevik.evolv.components.fields.textField;

import androidx.compose.foundation.text.k;
import androidx.compose.foundation.text.m;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.i;
import androidx.compose.ui.text.input.a0;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.l;

public final class TextFieldLambda implements Function2 {
    public final String text;
    public final l onValueChange;
    public final String placeholder;
    public final i modifier;
    public final String supportingText;
    public final TextFieldHint colors;
    public final boolean enabled;
    public final boolean readOnly;
    public final m textStyle;
    public final k keyboardActions;
    public final androidx.compose.foundation.interaction.i interactionSource;
    public final a0 visualTransformation;
    public final int minLines;
    public final int maxLines;
    public final int lines;

    /**
     * Parameter order here matches the argument order in invoke. minLines, maxLines and lines are
     * adjacent ints, so swapping them would still compile but would pass the wrong values.
     */
    public TextFieldLambda(String text, l onValueChange, String placeholder, i modifier, String supportingText, TextFieldHint colors, boolean enabled, boolean readOnly, m textStyle, k keyboardActions, androidx.compose.foundation.interaction.i interactionSource, a0 visualTransformation, int minLines, int maxLines, int lines) {
        this.text = text;
        this.onValueChange = onValueChange;
        this.placeholder = placeholder;
        this.modifier = modifier;
        this.supportingText = supportingText;
        this.colors = colors;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.textStyle = textStyle;
        this.keyboardActions = keyboardActions;
        this.interactionSource = interactionSource;
        this.visualTransformation = visualTransformation;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.lines = lines;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The casts throw ClassCastException if the first argument is not a Composer or if the
        // second is non-null and not an Integer. The TextArea result is returned unchanged.
        return TextAreaKt.TextArea(this.text, this.onValueChange, this.placeholder, this.modifier, this.supportingText, this.colors, this.enabled, this.readOnly, this.textStyle, this.keyboardActions, this.interactionSource, this.visualTransformation, this.minLines, this.maxLines, this.lines, (Composer) composer, (Integer) changed);
    }
}
