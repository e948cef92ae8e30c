/*
 * Public mutable static holding HomeActivityViewModel's fully qualified class name.
 */
package net.fendevik.core;

public abstract class HomeActivityViewModelClassName {
   public static String viewModelClassName = "net.fendevik.core.HomeActivityViewModel";
}
