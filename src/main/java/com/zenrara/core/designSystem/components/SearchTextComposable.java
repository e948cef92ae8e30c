/*
 * Stores the arguments of one SearchKt.PikSearchBarWithPlaceholder call and replays them when
 * invoked with a composer and an Integer. It matches the leading-slot holder except that a hint
 * String takes the place of the content function.
 */
package com.zenrara.core.designSystem.components;

import androidx.compose.foundation.layout.Z;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchTextComposable implements Function2 {
    public final Modifier modifier;

    public final String text;

    public final Function1 onChange;

    public final String hint;

    public final boolean enabled;

    public final boolean readOnly;

    public final boolean singleLine;

    public final Z padding;

    public final Function1 onSearch;

    public final Function0 onClear;

    public final Function0 onFocus;

    public final int flags;

    public final int changed;

    public final int changedDefault;

    /**
     * Every field is final and assigned once. The three int masks are kept exactly as received and
     * only forwarded.
     */
    public SearchTextComposable(Modifier modifier, String text, Function1 onChange, String hint, boolean enabled, boolean readOnly, boolean singleLine, Z padding, Function1 onSearch, Function0 onClear, Function0 onFocus, int flags, int changed, int changedDefault) {
        this.modifier = modifier;
        this.text = text;
        this.onChange = onChange;
        this.hint = hint;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.singleLine = singleLine;
        this.padding = padding;
        this.onSearch = onSearch;
        this.onClear = onClear;
        this.onFocus = onFocus;
        this.flags = flags;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        return SearchKt.PikSearchBarWithPlaceholder(this.modifier, this.text, this.onChange, this.hint, this.enabled, this.readOnly, this.singleLine, this.padding, this.onSearch, this.onClear, this.onFocus, this.flags, this.changed, this.changedDefault, (androidx.compose.runtime.Composer) composer, (Integer) force);
    }
}
