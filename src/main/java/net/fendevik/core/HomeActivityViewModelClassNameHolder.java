/*
 * Same fully qualified view model class name, kept in a separate mutable static.
 */
package net.fendevik.core;

public abstract class HomeActivityViewModelClassNameHolder {
   public static String viewModelClassName = "net.fendevik.core.HomeActivityViewModel";
}
