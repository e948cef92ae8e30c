/*
 * Holds the same dotted class name string as NationalDayGameViewModelClassName, also public and
 * non-final.
 */
package net.fendevik.nationalday.presentation;

public abstract class NationalDayGameViewModelClassPath {
    public static String classPath = "net.fendevik.nationalday.presentation.NationalDayGameViewModel";
}
