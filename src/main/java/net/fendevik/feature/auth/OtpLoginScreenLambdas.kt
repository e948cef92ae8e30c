/*
 * Renders OtpLoginContent with default states and do-nothing callbacks, with the dialog hidden.
 */
package net.fendevik.feature.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal object OtpLoginScreenLambdas {
    /**
     * Because these are fields, every recomposition passes the same callback instances.
     */
    val noOp: () -> Unit = {}
    val onDismiss: () -> Unit = {}
    val onValueChange: (String) -> Unit = {}

    @Composable
    fun OtpLoginContent() {
        OtpLoginContent(
            otpState = remember { mutableStateOf(OtpLoginState()) },
            countDownState = remember { mutableStateOf(CountDownState()) },
            modifier = Modifier,
            onPrimaryClick = noOp,
            onDismiss = onDismiss,
            onValueChange = onValueChange,
            showDialog = false
        )
    }
}
