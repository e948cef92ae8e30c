/*
 * Captures a UiSectionItem, three Function2 slots (header, content, footer), six l or a values and
 * an int count, so CmsSectionsViewKt.renderCmsSectionEntry can be called through the two-argument
 * Function2 interface. The constructor fills eleven final fields, and invoke passes them on in
 * that order, followed by the Composer and Integer it is handed.
 */
package com.zenrara.home.presentation.components;

import androidx.compose.runtime.Composer;

import com.zenrara.home.presentation.data.UiSectionItem;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.a;
import kotlin.jvm.functions.l;

public final class ComponentContentLambda implements Function2 {
    public final /* synthetic */ UiSectionItem screenState;
    public final /* synthetic */ Function2 header;
    public final /* synthetic */ Function2 content;
    public final /* synthetic */ l onSelect;
    public final /* synthetic */ a onClick;
    public final /* synthetic */ l onChange;
    public final /* synthetic */ l onSubmit;
    public final /* synthetic */ a onDismiss;
    public final /* synthetic */ Function2 footer;
    public final /* synthetic */ l onItemClick;
    public final /* synthetic */ int count;

    /**
     * Argument order mirrors the forwarding order in invoke. Several parameters share the types l
     * and a, so swapping two of them compiles silently.
     */
    public ComponentContentLambda(UiSectionItem screenState,
                          Function2 header,
                          Function2 content,
                          l onSelect,
                          a onClick,
                          l onChange,
                          l onSubmit,
                          a onDismiss,
                          Function2 footer,
                          l onItemClick,
                          int count) {
        this.screenState = screenState;
        this.header = header;
        this.content = content;
        this.onSelect = onSelect;
        this.onClick = onClick;
        this.onChange = onChange;
        this.onSubmit = onSubmit;
        this.onDismiss = onDismiss;
        this.footer = footer;
        this.onItemClick = onItemClick;
        this.count = count;
    }

    /**
     * Throws ClassCastException if composer is not a Composer or changed is not an Integer. The
     * value renderCmsSectionEntry returns becomes the result.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return CmsSectionsViewKt.renderCmsSectionEntry(
                screenState, header, content, onSelect, onClick,
                onChange, onSubmit, onDismiss,
                footer, onItemClick, count,
                (Composer) composer, (Integer) changed);
    }
}
