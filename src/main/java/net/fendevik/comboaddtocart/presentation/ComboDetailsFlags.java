/*
 * Reports the combo details feature switch; isEnabled always returns true.
 */
package net.fendevik.comboaddtocart.presentation;

public abstract class ComboDetailsFlags {
    public static boolean isEnabled() {
        return true;
    }
}
