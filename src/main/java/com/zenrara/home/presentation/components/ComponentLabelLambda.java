/*
 * Binds eighteen header arguments to HomeHeaderKt.HomeHeader so it can run later as a Function2
 * taking a Composer and an Integer. The arguments run from a Modifier and label text through
 * flags, an item List and callbacks to three ints. The constructor copies every argument into a
 * final field, and invoke forwards all eighteen in declaration order, then the two call arguments.
 */
package com.zenrara.home.presentation.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.a;

public final class ComponentLabelLambda implements Function2 {
    public final /* synthetic */ Modifier modifier;
    public final /* synthetic */ String label;
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ String hint;
    public final /* synthetic */ a onClick;
    public final /* synthetic */ a onLongClick;
    public final /* synthetic */ boolean selected;
    public final /* synthetic */ boolean expanded;
    /**
     * items is a raw List held by reference, so changes its owner makes to that list after
     * construction show up in later invocations.
     */
    public final /* synthetic */ List items;
    public final /* synthetic */ boolean checked;
    public final /* synthetic */ int iconRes;
    public final /* synthetic */ a onIconClick;
    public final /* synthetic */ boolean visible;
    public final /* synthetic */ boolean loading;
    public final /* synthetic */ a onDismissed;
    public final /* synthetic */ int maxLines;
    public final /* synthetic */ int minWidth;
    public final /* synthetic */ int minHeight;

    /**
     * Six boolean parameters sit between the Strings and the ints. The order here, in the fields
     * and in invoke must stay identical, or a flag lands in the wrong slot without a compile
     * error.
     */
    public ComponentLabelLambda(Modifier modifier,
             String label,
             boolean enabled,
             String hint,
             a onClick,
             a onLongClick,
             boolean selected,
             boolean expanded,
             List items,
             boolean checked,
             int iconRes,
             a onIconClick,
             boolean visible,
             boolean loading,
             a onDismissed,
             int maxLines,
             int minWidth,
             int minHeight) {
        this.modifier = modifier;
        this.label = label;
        this.enabled = enabled;
        this.hint = hint;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.selected = selected;
        this.expanded = expanded;
        this.items = items;
        this.checked = checked;
        this.iconRes = iconRes;
        this.onIconClick = onIconClick;
        this.visible = visible;
        this.loading = loading;
        this.onDismissed = onDismissed;
        this.maxLines = maxLines;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    /**
     * The Composer and Integer casts fail with ClassCastException on any other types.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return HomeHeaderKt.HomeHeader(modifier, label, enabled, hint, onClick,
                onLongClick, selected, expanded, items, checked, iconRes, onIconClick,
                visible, loading, onDismissed, maxLines, minWidth, minHeight,
                (Composer) composer, (Integer) changed);
    }
}
