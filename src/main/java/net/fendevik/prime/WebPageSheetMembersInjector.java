/*
 * Static setters that each write one dependency into a WebPageSheet field: localeUtil, analytics
 * or session. Each call overwrites its field with whatever value is passed, null included, and
 * performs no checks.
 */
package net.fendevik.prime;

import net.fendevik.core.shareddomain.model.SessionV2;
import net.fendevik.core.util.LocaleUtil;
import net.fendevik.core.util.analytics.AnalyticsTracker;

public abstract class WebPageSheetMembersInjector {

  public static void injectCoreUtil(WebPageSheet webPageSheet, LocaleUtil LocaleUtil) {
    webPageSheet.localeUtil = LocaleUtil;
  }

  public static void injectAnalytics(WebPageSheet webPageSheet, AnalyticsTracker analytics) {
    webPageSheet.analytics = analytics;
  }

  public static void injectSession(WebPageSheet webPageSheet, SessionV2 session) {
    webPageSheet.session = session;
  }
}
