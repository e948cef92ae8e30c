/*
 * Exposes as `instance` a composable lambda that shows PhoneNumberView bound to a remembered
 * default PhoneNumberState, with both callbacks left empty.
 */
package net.fendevik.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberState
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberView

internal object PhoneNumberViewPreviewContent {

    val instance: @Composable () -> Unit = {
        renderPhoneNumberView()
    }

    @Composable
    private fun renderPhoneNumberView() {
        // remember keeps one MutableState across recompositions, so any value written into it
        // survives instead of being reset to a fresh PhoneNumberState().
        val phoneNumberState = remember { mutableStateOf(PhoneNumberState()) }
        PhoneNumberView(
            state = phoneNumberState,
            onValueChange = {},
            phoneNumber = {},
        )
    }
}
