/*
 * Holds a single color value computed once, at class load, from a fixed long literal.
 */
package net.fendevik.feature.grocery;

public abstract class GroceryColors {
    public static final long primaryColor = androidx.compose.ui.graphics.C0.d(4283321680L);
}
