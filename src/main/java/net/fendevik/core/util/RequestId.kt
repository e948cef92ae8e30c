package net.fendevik.core.util

import java.util.UUID

/** A new id for one payment request, so the gateway can tell a retried request from a new one. */
fun requestId(): String = UUID.randomUUID().toString()
