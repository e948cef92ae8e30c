/*
 * Captures sixteen values at construction and, when invoked as a Function2, forwards them in the
 * same order to ProviderKt.Provider together with the composer and the changed value. The fields
 * are final, so one instance always replays the same references; new values need a new instance.
 * Whatever Provider returns is returned as is.
 */
package net.fendevik.feature.coupons.presentation.ui.provider.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i1;

import kotlin.jvm.functions.l;

public final class ProviderComponentLambda implements kotlin.jvm.functions.Function2 {
    public final i1 state;
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean showDivider;
    public final String label;
    public final l onSelected;
    public final l onChange;
    public final l onDismiss;
    public final boolean isSelected;
    public final kotlin.jvm.functions.a onConfirm;
    public final kotlin.jvm.functions.a onCancel;
    public final kotlin.jvm.functions.a onAction;
    public final String hint;
    public final int count;
    public final int minCount;
    public final int maxCount;

    /**
     * Parameter order mirrors Provider's: the three leading booleans, the three l values, the
     * three a values and the three trailing ints share types with their neighbours, so a swap
     * compiles silently.
     */
    public ProviderComponentLambda(i1 state, boolean showHeader, boolean showFooter, boolean showDivider, String label,
            l onSelected, l onChange, l onDismiss, boolean isSelected, kotlin.jvm.functions.a onConfirm,
            kotlin.jvm.functions.a onCancel, kotlin.jvm.functions.a onAction, String hint, int count, int minCount,
            int maxCount) {
        this.state = state;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.showDivider = showDivider;
        this.label = label;
        this.onSelected = onSelected;
        this.onChange = onChange;
        this.onDismiss = onDismiss;
        this.isSelected = isSelected;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onAction = onAction;
        this.hint = hint;
        this.count = count;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // A changed value that is not an Integer throws ClassCastException here, before Provider
        // runs.
        return ProviderKt.Provider(state, showHeader, showFooter, showDivider, label, onSelected, onChange, onDismiss,
                isSelected, onConfirm, onCancel, onAction, hint, count, minCount, maxCount, (Composer) composer,
                (Integer) changed);
    }
}
