/*
 * Captures every argument of a SelectedVerticalTabShapeKt.SelectedVerticalTabShapeUpdate call
 * except the Composer and the final Integer, and replays that call when invoked with those two.
 * Every replay passes the same stored colours, radii, curve sizes, offsets, border width,
 * selection, content and flag ints, so only the two invoke arguments change between calls.
 */
package net.fendevik.feature.home;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.q;

public final class TabStyleContent implements Function2 {
    public final androidx.compose.ui.i modifier;
    /**
     * Colours are held as long values and passed through unchanged, selectedColor first, then
     * unselectedColor.
     */
    public final long selectedColor;
    public final long unselectedColor;
    public final float topCornerRadius;
    public final float bottomCornerRadius;
    public final BoxAlignment alignment;
    public final float curveWidth;
    public final float curveHeight;
    public final float shadowElevation;
    public final androidx.compose.ui.unit.i startOffset;
    public final androidx.compose.ui.unit.i endOffset;
    public final float borderWidth;
    public final boolean isSelected;
    public final float curveDepth;
    public final q content;
    /**
     * Three flag ints stored as given and passed on in the order changed, changed1, defaults. They
     * are never recomputed, so each replay reuses the values from construction.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    public TabStyleContent(androidx.compose.ui.i modifier, long selectedColor, long unselectedColor, float topCornerRadius, float bottomCornerRadius, BoxAlignment alignment, float curveWidth, float curveHeight, float shadowElevation, androidx.compose.ui.unit.i startOffset, androidx.compose.ui.unit.i endOffset, float borderWidth, boolean isSelected, float curveDepth, q content, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.topCornerRadius = topCornerRadius;
        this.bottomCornerRadius = bottomCornerRadius;
        this.alignment = alignment;
        this.curveWidth = curveWidth;
        this.curveHeight = curveHeight;
        this.shadowElevation = shadowElevation;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.borderWidth = borderWidth;
        this.isSelected = isSelected;
        this.curveDepth = curveDepth;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // composerArg is cast to Composer and changedArg to Integer, so a non-Integer second
        // argument throws ClassCastException. The result of SelectedVerticalTabShapeUpdate is
        // returned unchanged.
        return SelectedVerticalTabShapeKt.SelectedVerticalTabShapeUpdate(this.modifier, this.selectedColor, this.unselectedColor, this.topCornerRadius, this.bottomCornerRadius, this.alignment, this.curveWidth, this.curveHeight, this.shadowElevation, this.startOffset, this.endOffset, this.borderWidth, this.isSelected, this.curveDepth, this.content, this.changed, this.changed1, this.defaults, (Composer) composerArg, (Integer) changedArg);
    }
}
