/*
 * Intent wrapping a PasswordLoginEntry, which PasswordLoginViewModel reads into its fields.
 */
package net.fendevik.feature.auth

import net.fendevik.core.navigation.entry.PasswordLoginEntry

data class SetPasswordLoginArgs(val args: PasswordLoginEntry) : AuthIntent()
