/*
 * Carries a forgot-password entry as an AuthOutcome, alongside ResetClick and BackClick.
 */
package net.fendevik.feature.auth

import net.fendevik.core.navigation.entry.ForgotPasswordEntry

data class ForgotPasswordArgs(val entry: ForgotPasswordEntry) : AuthOutcome()
