package com.google.firebase.sessions

/** Details of a session, identified by [sessionId]. */
data class SessionDetails(
  val sessionId: String,
  val firstSessionId: String,
  val sessionIndex: Int,
  val sessionStartTimestampUs: Long,
)
