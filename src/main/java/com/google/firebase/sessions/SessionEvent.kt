/*
 * Pairs an event type with its session data and application info.
 */
package com.google.firebase.sessions

data class SessionEvent(
  val eventType: EventType,
  val sessionData: F,
  val applicationInfo: b,
)
