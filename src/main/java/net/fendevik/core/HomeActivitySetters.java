/*
 * Static setters, one per dependency, that write injected objects straight into a HomeActivity's
 * fields: the encrypted preferences, the locale utility and the session.
 */
package net.fendevik.core;

import net.fendevik.application.utils.EncryptedPreferencesManager;
import net.fendevik.core.shareddomain.model.SessionV2;
import net.fendevik.core.util.LocaleUtil;

public abstract class HomeActivitySetters {
   public static void setAppUtils(HomeActivity instance, EncryptedPreferencesManager preferences) {
      instance.preferences = preferences;
   }

   public static void setCoreUtils(HomeActivity instance, LocaleUtil locale) {
      instance.localeUtil = locale;
   }

   public static void setSession(HomeActivity instance, SessionV2 session) {
      instance.session = session;
   }
}
