/*
 * Captures the arguments of a PikButtons.PikOutlinedButtonTextEntry call, including the text
 * style, three colours, shape, elevation, padding and click callback. invoke replays the call
 * unchanged, adding a composer and an Integer at the end.
 */
package com.zenrara.core.designSystem.components;

import androidx.compose.foundation.layout.Z;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.q2;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StyledTextComposable implements Function2 {
    public final Modifier modifier;

    public final String text;

    public final TextStyle textStyle;

    public final long color;

    public final long disabledColor;

    public final long backgroundColor;

    public final boolean enabled;

    public final q2 shape;

    public final float elevation;

    public final Z padding;

    public final boolean singleLine;

    public final Function0 onClick;

    public final int flags;

    public final int changed;

    public final int changedDefault;

    /**
     * The colours are raw long values and are stored without any conversion. flags, changed and
     * changedDefault are kept exactly as passed.
     */
    public StyledTextComposable(Modifier modifier, String text, TextStyle textStyle, long color, long disabledColor, long backgroundColor, boolean enabled, q2 shape, float elevation, Z padding, boolean singleLine, Function0 onClick, int flags, int changed, int changedDefault) {
        this.modifier = modifier;
        this.text = text;
        this.textStyle = textStyle;
        this.color = color;
        this.disabledColor = disabledColor;
        this.backgroundColor = backgroundColor;
        this.enabled = enabled;
        this.shape = shape;
        this.elevation = elevation;
        this.padding = padding;
        this.singleLine = singleLine;
        this.onClick = onClick;
        this.flags = flags;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        return PikButtons.PikOutlinedButtonTextEntry(this.modifier, this.text, this.textStyle, this.color, this.disabledColor, this.backgroundColor, this.enabled, this.shape, this.elevation, this.padding, this.singleLine, this.onClick, this.flags, this.changed, this.changedDefault, (androidx.compose.runtime.Composer) composer, (Integer) force);
    }
}
