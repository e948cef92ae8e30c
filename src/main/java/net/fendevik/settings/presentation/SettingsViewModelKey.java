/*
 * Holds a public, reassignable static string naming the SettingsViewModel class in full.
 */
package net.fendevik.settings.presentation;

public abstract class SettingsViewModelKey {
    public static String viewModelClassName = "net.fendevik.settings.presentation.SettingsViewModel";
}
