/*
 * Stores the arguments of an outlined button call in final fields and replays them when it is
 * invoked as a two-argument function. It hands the captured values, the composer cast to Composer
 * and the changed flags cast to Integer to Buttons.OutlinedButtonEntry, and returns that call's
 * result.
 */
package com.zenrara.core.designSystem.components;

import androidx.compose.foundation.layout.Z;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.q2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.a;
import kotlin.jvm.functions.q;

public final class ButtonLambda implements Function2 {
    public final androidx.compose.ui.i modifier;
    public final long containerColor;
    public final long contentColor;
    public final long disabledColor;
    public final boolean enabled;
    public final q2 brush;
    public final float elevation;
    public final Z padding;
    public final a content;
    public final q shape;
    public final int width;
    public final int height;

    /**
     * containerColor, contentColor and disabledColor are all longs, and width and height are both
     * ints. The positional order here and in invoke must stay in step, because a swap compiles
     * without error.
     */
    public ButtonLambda(androidx.compose.ui.i modifier, long containerColor, long contentColor, long disabledColor, boolean enabled, q2 brush, float elevation, Z padding, a content, q shape, int width, int height) {
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.disabledColor = disabledColor;
        this.enabled = enabled;
        this.brush = brush;
        this.elevation = elevation;
        this.padding = padding;
        this.content = content;
        this.shape = shape;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return Buttons.OutlinedButtonEntry(this.modifier, this.containerColor, this.contentColor, this.disabledColor, this.enabled, this.brush, this.elevation, this.padding, this.content, this.shape, this.width, this.height, (Composer) composer, (Integer) changed);
    }
}
