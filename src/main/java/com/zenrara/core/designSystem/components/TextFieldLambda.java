/*
 * Holds the arguments of a text field call in final fields and replays them as a two-argument
 * function. When invoked with a composer and the changed flags, it casts those to Composer and
 * Integer and passes them after the captured values to TextFieldKt.invokeTextField, returning that
 * call's result.
 */
package com.zenrara.core.designSystem.components;

import androidx.compose.foundation.text.m;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.a;
import kotlin.jvm.functions.l;

public final class TextFieldLambda implements Function2 {
    public final androidx.compose.ui.i modifier;
    public final String value;
    public final String label;
    public final String placeholder;
    public final l innerTextField;
    public final boolean enabled;
    public final String supportingText;
    public final String prefixText;
    public final m textStyle;
    public final a shape;
    public final boolean isError;
    public final boolean singleLine;
    public final boolean readOnly;
    public final int maxLines;
    /**
     * minLines is a boxed Integer and may be null, while maxLines is a plain int. Both appear in
     * the order maxLines, minLines in the constructor, the fields and invoke alike, and keeping
     * that order is what keeps each value in its own slot.
     */
    public final Integer minLines;
    public final int visualTransformation;
    public final int keyboardType;
    public final int imeAction;

    /**
     * value, label, placeholder, supportingText and prefixText are all Strings. enabled, isError,
     * singleLine and readOnly are all booleans. maxLines, visualTransformation, keyboardType and
     * imeAction are all ints. A positional swap among any of them compiles without complaint.
     */
    public TextFieldLambda(androidx.compose.ui.i modifier, String value, String label, String placeholder, l innerTextField, boolean enabled, String supportingText, String prefixText, m textStyle, a shape, boolean isError, boolean singleLine, boolean readOnly, int maxLines, Integer minLines, int visualTransformation, int keyboardType, int imeAction) {
        this.modifier = modifier;
        this.value = value;
        this.label = label;
        this.placeholder = placeholder;
        this.innerTextField = innerTextField;
        this.enabled = enabled;
        this.supportingText = supportingText;
        this.prefixText = prefixText;
        this.textStyle = textStyle;
        this.shape = shape;
        this.isError = isError;
        this.singleLine = singleLine;
        this.readOnly = readOnly;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.visualTransformation = visualTransformation;
        this.keyboardType = keyboardType;
        this.imeAction = imeAction;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return TextFieldKt.invokeTextField(this.modifier, this.value, this.label, this.placeholder, this.innerTextField, this.enabled, this.supportingText, this.prefixText, this.textStyle, this.shape, this.isError, this.singleLine, this.readOnly, this.maxLines, this.minLines, this.visualTransformation, this.keyboardType, this.imeAction, (Composer) composer, (Integer) changed);
    }
}
