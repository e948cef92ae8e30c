/*
 * Holds a dotted view-model class name in a public, non-final static string.
 */
package net.fendevik.nationalday.presentation;

public abstract class NationalDayGameViewModelClassName {
    public static String className = "net.fendevik.nationalday.presentation.NationalDayGameViewModel";
}
