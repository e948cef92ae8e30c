/*
 * Captures every argument of an underlined text field call in final fields, so the call can be
 * replayed later as a two-argument function. invoke receives only the composer and the changed
 * flags. It passes them after the captured values to
 * TextFieldKt.invokeUnderLinedTextFieldWithValue and returns whatever that call returns. The
 * constructor only stores what it is given and checks nothing, so the instance keeps the very
 * objects passed in.
 */
package com.zenrara.core.designSystem.components;

import androidx.compose.foundation.text.m;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.Q;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.a;
import kotlin.jvm.functions.l;

public final class BasicTextFieldLambda implements Function2 {
    public final androidx.compose.ui.i modifier;
    public final TextFieldValue textFieldValue;
    public final String hint;
    public final String prefix;
    public final String suffix;
    public final Integer maxLength;
    public final long textSize;
    public final Q textStyle;
    public final m interactionSource;
    public final a shape;
    public final boolean enabled;
    public final l onValueChange;
    public final int minLines;
    public final int maxLines;
    public final int imeAction;

    /**
     * Values are forwarded by position, in this same order. hint, prefix and suffix are all
     * Strings, and minLines, maxLines and imeAction are all ints. A swap of two of them here or in
     * invoke still compiles and silently moves a value into the wrong slot.
     */
    public BasicTextFieldLambda(androidx.compose.ui.i modifier, TextFieldValue textFieldValue, String hint, String prefix, String suffix, Integer maxLength, long textSize, Q textStyle, m interactionSource, a shape, boolean enabled, l onValueChange, int minLines, int maxLines, int imeAction) {
        this.modifier = modifier;
        this.textFieldValue = textFieldValue;
        this.hint = hint;
        this.prefix = prefix;
        this.suffix = suffix;
        this.maxLength = maxLength;
        this.textSize = textSize;
        this.textStyle = textStyle;
        this.interactionSource = interactionSource;
        this.shape = shape;
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.imeAction = imeAction;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return TextFieldKt.invokeUnderLinedTextFieldWithValue(this.modifier, this.textFieldValue, this.hint, this.prefix, this.suffix, this.maxLength, this.textSize, this.textStyle, this.interactionSource, this.shape, this.enabled, this.onValueChange, this.minLines, this.maxLines, this.imeAction, (Composer) composer, (Integer) changed);
    }
}
