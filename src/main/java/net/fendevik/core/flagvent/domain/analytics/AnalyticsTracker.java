package net.fendevik.core.flagvent.domain.analytics;

import java.util.Map;

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent;

/**
 * Receives the user id, single or bulk user properties, and events. All four methods return
 * nothing, so callers get no success or failure signal.
 */
public interface AnalyticsTracker {
  /**
   * @param userId sets custom user id
   */
  void setUserId(String userId);

  /*
   * @param name : name of the user property
   * @param value : value of the user property
   */
  void setUserProperty(String name, Object value);

  /**
   * @param userProperty : map of user properties
   */
  void setUserProperties(Map<String, Object> userProperty);

  /**
   * @param payload the event to track
   */
  void trackEvent(AnalyticsEvent payload);
}
