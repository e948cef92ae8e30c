/*
 * Holds two fixed composable item lambdas for a lazy list: a logo block and a password label
 * block. Each lambda draws its content and then a vertical Spacer, so the gap below each item
 * comes from inside the lambda. Both must run with a LazyItemScope receiver. As properties of an
 * object, each lambda is created once and reused.
 */
package net.fendevik.login.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsano.countrycodepicker.theme.appFontFamily
import net.fendevik.R

internal object PasswordScreenComposableSingletons {

    /**
     * The logo width is fixed at 125dp and its height is not set here. The 15dp gap after it
     * matches the gap under the password label.
     */
    val logoItemLambda: @Composable LazyItemScope.() -> Unit = {
        Image(
            modifier = Modifier.width(125.dp),
            painter = painterResource(R.drawable.fendevik_logo),
            contentDescription = "Acme logo",
        )
        Spacer(
            modifier = Modifier.height(15.dp),
        )
    }

    /**
     * The label is 14sp in the picker theme's appFontFamily, followed by a 15dp gap.
     */
    val passwordLabelLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.lbl_enter_password),
            fontSize = 14.sp,
            fontFamily = appFontFamily,
        )
        Spacer(
            modifier = Modifier.height(15.dp),
        )
    }
}
