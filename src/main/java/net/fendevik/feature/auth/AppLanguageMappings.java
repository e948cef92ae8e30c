/*
 * Maps each AppLanguage ordinal to a case number: English to 1, Arabic to 2, and any other
 * constant to the array default of 0, so a switch can tell them apart.
 */
package net.fendevik.feature.auth;

import net.fendevik.core.ui.language.AppLanguage;

// Ordinal lookup table used when switching over AppLanguage.
public abstract class AppLanguageMappings {
  public static final int[] $SwitchMap$net$fendevik$core$ui$language$AppLanguage;

  static {
    int[] mapping = new int[AppLanguage.values().length];
    // Each slot is filled in its own try block, so if an enum constant is missing, only that slot
    // stays at 0 and class loading still completes.
    try {
      mapping[AppLanguage.English.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[AppLanguage.Arabic.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$net$fendevik$core$ui$language$AppLanguage = mapping;
  }
}
