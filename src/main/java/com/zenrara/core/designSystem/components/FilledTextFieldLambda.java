/*
 * Captures the arguments of a text field call in final fields, so it can later be called with just
 * a composer and the changed flags. invoke forwards the captured values, followed by those two
 * cast to Composer and Integer, to TextFieldKt.invokeOutlinedTextField, and returns what that call
 * returns. No argument is checked or transformed on the way.
 */
package com.zenrara.core.designSystem.components;

import androidx.compose.foundation.text.m;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.Q;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.a;
import kotlin.jvm.functions.l;

public final class FilledTextFieldLambda implements Function2 {
    public final androidx.compose.ui.i modifier;
    public final String value;
    public final String label;
    public final String placeholder;
    public final String helperText;
    /**
     * This is a boxed Integer, unlike the int line counts, so it may hold null. It is forwarded
     * exactly as stored.
     */
    public final Integer maxLength;
    public final l leadingIcon;
    public final boolean enabled;
    public final boolean isError;
    public final boolean singleLine;
    public final String prefix;
    public final String suffix;
    public final m textStyle;
    public final a shape;
    public final boolean readOnly;
    public final Q textRange;
    public final int minLines;
    public final int maxLines;
    public final int imeAction;

    /**
     * Forwarding is positional. value, label, placeholder, helperText, prefix and suffix are all
     * Strings; enabled, isError, singleLine and readOnly are all booleans; and minLines, maxLines
     * and imeAction are all ints. Reordering any of these here or in invoke compiles and quietly
     * rebinds the value.
     */
    public FilledTextFieldLambda(androidx.compose.ui.i modifier, String value, String label, String placeholder, String helperText, Integer maxLength, l leadingIcon, boolean enabled, boolean isError, boolean singleLine, String prefix, String suffix, m textStyle, a shape, boolean readOnly, Q textRange, int minLines, int maxLines, int imeAction) {
        this.modifier = modifier;
        this.value = value;
        this.label = label;
        this.placeholder = placeholder;
        this.helperText = helperText;
        this.maxLength = maxLength;
        this.leadingIcon = leadingIcon;
        this.enabled = enabled;
        this.isError = isError;
        this.singleLine = singleLine;
        this.prefix = prefix;
        this.suffix = suffix;
        this.textStyle = textStyle;
        this.shape = shape;
        this.readOnly = readOnly;
        this.textRange = textRange;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.imeAction = imeAction;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return TextFieldKt.invokeOutlinedTextField(this.modifier, this.value, this.label, this.placeholder, this.helperText, this.maxLength, this.leadingIcon, this.enabled, this.isError, this.singleLine, this.prefix, this.suffix, this.textStyle, this.shape, this.readOnly, this.textRange, this.minLines, this.maxLines, this.imeAction, (Composer) composer, (Integer) changed);
    }
}
