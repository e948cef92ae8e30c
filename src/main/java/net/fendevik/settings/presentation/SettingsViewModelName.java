/*
 * Holds the same class name string as SettingsViewModelKey, in a public non-final field.
 */
package net.fendevik.settings.presentation;

public abstract class SettingsViewModelName {
    public static String viewModelClassName = "net.fendevik.settings.presentation.SettingsViewModel";
}
