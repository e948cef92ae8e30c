/*
 * Holds three composable lambdas for the sign-up header, each usable as the body of a lazy-list
 * item. Each one draws a single element (the logo, the title text or the hint text) and then adds
 * its own spacer, so the gap below an element belongs to that element's item.
 */
package net.fendevik.signup.presentation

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.featureFlags.FeatureFlags

object SignUpScreenComposables {
    /**
     * The logo drawable is chosen from a remote feature flag each time this item is composed, so a
     * flag change shows on the next composition. The width is fixed at 125dp.
     */
    val fendevikLogoLambda: @Composable LazyItemScope.() -> Unit = {
        Image(
            painter = painterResource(
                id = if (FeatureFlags.isRemoteFeature09) DrawableIds.flaggedLogo
                else DrawableIds.logo
            ),
            contentDescription = "Fendevik logo",
            modifier = Modifier.width(125.dp)
        )
        Spacer(Modifier.height(20.dp))
    }
    /**
     * The title borrows its font family from the country-code picker's theme package and uses
     * medium weight at 15sp, with a 4dp gap after it.
     */
    val titleLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(StringResourceIds.signUpTitle),
            fontSize = 15.sp,
            fontWeight = FontWeight.W500,
            fontFamily = com.solsano.countrycodepicker.theme.appFontFamily,
        )
        Spacer(Modifier.height(4.dp))
    }
    /**
     * The hint text is smaller, at 13sp, in the same font family, and leaves a wider 15dp gap
     * after it.
     */
    val hintLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(StringResourceIds.signUpSubtitle),
            fontSize = 13.sp,
            fontFamily = com.solsano.countrycodepicker.theme.appFontFamily,
        )
        Spacer(Modifier.height(15.dp))

    }
}
