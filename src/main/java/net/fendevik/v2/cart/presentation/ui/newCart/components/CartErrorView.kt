/*
 * Renders a centred, full-screen error state for the cart. The icon, title and message come from
 * the FendevikError through its icon(), title() and message() extensions. A full-width primary
 * button below them hands taps to onClick.
 */
package net.fendevik.v2.cart.presentation.ui.newCart.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.R
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.ui.sharedcomponent.errors.icon
import net.fendevik.core.ui.sharedcomponent.errors.message
import net.fendevik.core.ui.sharedcomponent.errors.title

/**
 * onClick defaults to a no-op, so the button is always shown but does nothing unless the caller
 * passes a handler.
 */
@Composable
fun CartError(
    error: FendevikError,
    onClick: () -> Unit = {},
) {
    // fillMaxSize together with Arrangement.Center puts the whole group in the middle of the
    // available space, inset by 20dp on every side.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The content description is null, so accessibility services skip the icon and rely on the
        // title and message text.
        Image(
            painter = error.icon(),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        Text(
            text = error.title(),
            color = ThemeColors.textPrimary,
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold,
        )
        // Only the message scrolls, with its scroll state remembered across recompositions, so a
        // long message can scroll within the space left to it instead of growing the group.
        Text(
            text = error.message(),
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            color = ThemeColors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(EvolvTheme.spacing.medium))
        // The label is always the edit_payment string, whatever the error is.
        PrimaryButton(
            title = stringResource(id = R.string.edit_payment),
            modifier = Modifier.fillMaxWidth(),
            onClick = onClick
        )
    }
}
