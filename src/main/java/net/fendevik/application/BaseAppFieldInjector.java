/*
 * Static setters, one per field, that write a session and a locale helper straight into a BaseApp;
 * a null argument is stored as given.
 */
package net.fendevik.application;

import net.fendevik.core.shareddomain.model.SessionV2;
import net.fendevik.core.util.LocaleUtil;

public abstract class BaseAppFieldInjector {
    public static void injectSession(BaseApp instance, SessionV2 session) {
        instance.session = session;
    }

    public static void injectLocaleUtil(BaseApp instance, LocaleUtil localeUtil) {
        instance.localeUtil = localeUtil;
    }
}
