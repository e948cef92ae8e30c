/*
 * Holds a public, reassignable static string equal to ShareGroupTargetKey.targetName.
 */
package net.fendevik.sharegroup.presentation;

public abstract class ShareGroupViewModelName {
    public static String viewModelClassName = "net.fendevik.sharegroup.presentation.a";
}
