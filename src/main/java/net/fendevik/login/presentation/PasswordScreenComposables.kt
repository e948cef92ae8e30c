/*
 * Supplies the password screen's header as two item lambdas for a lazy list: the logo, picked by a
 * feature flag, and the title text.
 */
package net.fendevik.login.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsano.countrycodepicker.theme.appFontFamily
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.featureFlags.FeatureFlags

object PasswordScreenComposables {
    /**
     * Uses the same logo choice and 125 dp size as the login screen, but with a 15 dp gap below.
     */
    val logoLambda: @Composable LazyItemScope.() -> Unit = {
        Image(
            painter = painterResource(
                if (FeatureFlags.isNewLogoEnabled) DrawableIds.newLogo
                else DrawableIds.logo
            ),
            contentDescription = "Acme logo",
            modifier = Modifier.size(125.dp)
        )
        Spacer(modifier = Modifier.height(15.dp))
    }
    /**
     * The title comes from the passwordTitle string resource, at 14 sp in the app font, followed
     * by a 15 dp gap.
     */
    val titleLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(StringResourceIds.passwordTitle),
            fontSize = 14.sp,
            fontFamily = appFontFamily
        )
        Spacer(modifier = Modifier.height(15.dp))
    }
}
