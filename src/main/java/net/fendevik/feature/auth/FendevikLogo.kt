package net.fendevik.feature.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.navigation.NavigationIcons
import net.fendevik.core.ui.DrawableResources

/**
 * Logo image of the sign-in screens, 124dp wide below a medium top gap (the Kotlin form of the
 * compiled AppLogoKt).
 */
@Composable
fun FendevikLogo(showNewLogo: Boolean) {
    Image(
        painter = painterResource(if (showNewLogo) DrawableResources.newLogo else NavigationIcons.logo),
        contentDescription = null,
        modifier = Modifier
            .width(124.dp)
            .padding(top = EvolvTheme.spacing.medium),
    )
}
