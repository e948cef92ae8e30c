/*
 * Holds MenuDetailsViewModel's qualified class name, identical to MenuDetailsViewModelKeyAlt's.
 */
package net.fendevik.addtocart.presentation;

public abstract class MenuDetailsViewModelKey {
    public static java.lang.String viewModelName = "net.fendevik.addtocart.presentation.MenuDetailsViewModel";
}
