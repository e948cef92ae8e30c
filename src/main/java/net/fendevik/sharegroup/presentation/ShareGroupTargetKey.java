/*
 * Holds a public, reassignable static string equal to ShareGroupViewModelName.viewModelClassName.
 */
package net.fendevik.sharegroup.presentation;

public abstract class ShareGroupTargetKey {
    public static String targetName = "net.fendevik.sharegroup.presentation.a";
}
