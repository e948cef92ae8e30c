package net.fendevik.shakewin.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppColors

/**
 * Nothing shows until visible turns true. The scale-in only plays when visible changes from false
 * to true; content that starts visible appears without the enter animation.
 */
@Composable
fun ExceedPlayLimitNotifi(
    visible: Boolean = false
) {
    // Only the enter transition is set, so hiding uses AnimatedVisibility's default
    // fade-and-shrink exit.
    AnimatedVisibility(
        visible = visible,
        enter = scaleIn(
            animationSpec = tween(
                durationMillis = 1000,
            ),
        ),
    ) {
        CardV2(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            content = {
                Text(
                    text = stringResource(id = R.string.text_exceed_play_limit),
                    fontWeight = FontWeight.W700,
                    fontSize = 20.sp,
                    color = AppColors.primaryText(),
                    modifier = Modifier.fillMaxWidth().padding(24.dp),
                    textAlign = TextAlign.Center
                )
            }
        )
    }
}
