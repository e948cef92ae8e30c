/*
 * Packages the arguments for one side menu item into a Function2 so the item can be drawn later
 * from a stored callback: the constructor captures twelve values in final fields, and invoke
 * passes all of them, followed by its own two call arguments, to SideMenuItem.showItem.
 */
package net.fendevik.sidemenu.presentation.components;

import androidx.compose.foundation.layout.Z;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SideMenuItemLambda implements Function2 {
    public final String label;
    public final Integer badgeCount;
    public final String subtitle;
    public final boolean selected;
    public final Function0 onClick;
    public final long containerColor;
    public final long contentColor;
    public final float elevation;
    public final Z padding;
    public final Function0 onDismiss;
    public final int iconRes;
    public final int textRes;

    /**
     * Parameter order mirrors the first twelve parameters of showItem, so reordering one side
     * means reordering the other.
     */
    public SideMenuItemLambda(String label, Integer badgeCount, String subtitle, boolean selected, Function0 onClick, long containerColor, long contentColor, float elevation, Z padding, Function0 onDismiss, int iconRes, int textRes) {
        this.label = label;
        this.badgeCount = badgeCount;
        this.subtitle = subtitle;
        this.selected = selected;
        this.onClick = onClick;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.padding = padding;
        this.onDismiss = onDismiss;
        this.iconRes = iconRes;
        this.textRes = textRes;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The first argument is cast to Composer and the second to Integer; other types throw
        // ClassCastException, and the result of showItem is returned unchanged.
        return SideMenuItem.showItem(this.label, this.badgeCount, this.subtitle, this.selected, this.onClick, this.containerColor, this.contentColor, this.elevation, this.padding, this.onDismiss, this.iconRes, this.textRes, (Composer) composer, (Integer) changed);
    }
}
