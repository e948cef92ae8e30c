/*
 * Shows a resend button when timerText is null, and otherwise shows the countdown text in the
 * button's place. A null timerText is therefore what allows resending. Both branches use the
 * theme's small spacing.
 */
package net.fendevik.core.ui.sharedcomponent

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.TimerButtonLabel

@Suppress("FunctionNaming")
@Composable
fun HandleTimer(timerText: String?, onResendClick: () -> Unit) {
    if (timerText == null) Button(
        onClick = onResendClick,
        contentPadding = PaddingValues(all = EvolvTheme.spacing.small),
        content = { with(TimerButtonLabel) { invoke() } }
    ) else Text(
        text = timerText,
        modifier = Modifier
            .padding(EvolvTheme.spacing.small)
    )
}
