/*
 * Holds the same dotted class name string as RedeemGiftCardViewModelClassName, also public and
 * non-final.
 */
package net.fendevik.nationalday.presentation;

public abstract class RedeemGiftCardViewModelClassPath {
    public static String classPath = "net.fendevik.nationalday.presentation.RedeemGiftCardViewModel";
}
