package net.fendevik.feature.auth

/** Pre-auth screen events (ResetPasswordViewModel3.onEvent) that carry no data. */
data object SendOtpEvent : AuthError()

data object DismissEvent : AuthError()

data object DismissErrorEvent : AuthError()
