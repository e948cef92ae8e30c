/*
 * Renders the shake-and-win game sheet: either an error message, or a gift box with any reward and
 * the game details, plus a close button and a play-limit notice. While play is allowed and shaking
 * is enabled, a shake detector is registered, and each detected shake goes through
 * handleShakeDetected. The sound's MediaPlayer is created once and released when the sheet leaves
 * composition.
 */
package net.fendevik.shakewin.presentation.components

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.basecomponents.ShakeDetection
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.ThemeSizes
import net.fendevik.core.util.ShakeFeedback
import net.fendevik.shakewin.domain.model.PlayShakeWinGameReward

@Composable
fun ShakeWinGameBottomSheet(
    title: String,
    subTitle: String,
    isShakeEnabled: Boolean,
    reward: PlayShakeWinGameReward?,
    shakeWinRewardError: String,
    exceedPlayLimit: Boolean,
    onDismiss: () -> Unit,
    onShakeDetected: () -> Unit,
) {
    val context = LocalContext.current
    // MediaPlayer.create returns null when the player cannot be created, hence the safe calls
    // below; remember keeps one instance across recompositions.
    val shakeSound = remember { MediaPlayer.create(context, R.raw.shake_sound) }

    // Shakes are only listened for while the game is playable
    if (!exceedPlayLimit && isShakeEnabled) {
        ShakeDetection(context) { handleShakeDetected(onShakeDetected, context, shakeSound) }
    }

    // Keyed on Unit, so release runs once, when the sheet leaves composition, not on each
    // recomposition.
    DisposableEffect(Unit) {
        onDispose { shakeSound?.release() }
    }

    Box(modifier = Modifier) {
        Column {
            // Error state: an error message, or a reward whose order was not accepted
            if (shakeWinRewardError.isNotEmpty() || reward != null && reward.notAcceptedOrder) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(ThemeColors.sheetBackground)
                        .padding(start = 24.dp, top = 120.dp, end = 24.dp, bottom = 100.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = if (shakeWinRewardError.isEmpty()) {
                            stringResource(R.string.shake_win_reward_error)
                        } else {
                            shakeWinRewardError
                        },
                        color = ThemeColors.primaryText,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                }
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(ThemeColors.sheetBackground)
                        .padding(start = 24.dp, top = 120.dp, end = 24.dp, bottom = 100.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // RewardTypes is layered over GiftBox in the same centered Box, and only once
                    // a reward exists.
                    Box(contentAlignment = Alignment.Center) {
                        GiftBox(exceedPlayLimit)
                        if (reward != null) {
                            RewardTypes(reward, exceedPlayLimit)
                        }
                    }
                    GameDetails(!exceedPlayLimit, title, subTitle)
                }
            }
        }
        // Placed after the content Column in the outer Box, so the close button and notice are
        // drawn above the content at its top-start.
        Box(modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp)) {
            IconButton(onClick = onDismiss) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
            // Shown only when the limit is exceeded and the reward is the last of the day; a null
            // reward counts as false.
            ExceedPlayLimitNotifi((reward?.lastRewardPerDay ?: false) && exceedPlayLimit)
        }
    }
    Spacer(modifier = Modifier.height(ThemeSizes.bottomSpacing()))
}

/**
 * Runs the caller's callback first, then ShakeFeedback, then starts the sound; a null player only
 * skips the sound.
 */
private fun handleShakeDetected(
    onShakeDetected: () -> Unit,
    context: Context,
    shakeSound: MediaPlayer?
) {
    onShakeDetected()
    ShakeFeedback.perform(context)
    shakeSound?.start()
}
