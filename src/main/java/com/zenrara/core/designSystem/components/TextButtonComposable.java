/*
 * Stores one set of arguments for PikButtons.PikMainButtonWithBadgeEntry and replays them as a
 * two-argument function given a composer and an Integer. The arguments cover three colours,
 * padding, label, optional width bounds, a loading flag and a click callback.
 */
package com.zenrara.core.designSystem.components;

import androidx.compose.foundation.layout.Z;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextButtonComposable implements Function2 {
    public final Modifier modifier;

    public final long containerColor;

    public final long contentColor;

    public final long borderColor;

    public final Z padding;

    public final boolean enabled;

    public final String label;

    public final Integer minWidth;

    public final Integer maxWidth;

    public final boolean loading;

    public final Function0 onClick;

    public final int flags;

    public final int changed;

    public final int changedDefault;

    /**
     * minWidth and maxWidth are boxed Integers and may be null; they are forwarded without checks.
     * The three masks are stored untouched.
     */
    public TextButtonComposable(Modifier modifier, long containerColor, long contentColor, long borderColor, Z padding, boolean enabled, String label, Integer minWidth, Integer maxWidth, boolean loading, Function0 onClick, int flags, int changed, int changedDefault) {
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.padding = padding;
        this.enabled = enabled;
        this.label = label;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.loading = loading;
        this.onClick = onClick;
        this.flags = flags;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        return PikButtons.PikMainButtonWithBadgeEntry(this.modifier, this.containerColor, this.contentColor, this.borderColor, this.padding, this.enabled, this.label, this.minWidth, this.maxWidth, this.loading, this.onClick, this.flags, this.changed, this.changedDefault, (androidx.compose.runtime.Composer) composer, (Integer) force);
    }
}
