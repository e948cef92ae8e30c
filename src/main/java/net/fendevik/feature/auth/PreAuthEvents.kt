package net.fendevik.feature.auth

/** Pre-auth screen events (PreAuthViewModel.onEvent) that carry no data. */
data object SendOtpEvent : AuthError()

data object DismissEvent : AuthError()

data object DismissErrorEvent : AuthError()
