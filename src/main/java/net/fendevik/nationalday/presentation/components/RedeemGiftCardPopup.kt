package net.fendevik.nationalday.presentation.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import net.fendevik.R
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.basecomponents.SecondaryButton
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors.surfaceDark
import net.fendevik.core.validation.auth.toErrorMessage
import net.fendevik.nationalday.presentation.RedeemGiftCardViewModel

@Composable
fun RedeemGiftCardPopup(
    imageUrl: String,
    title: String,
    desc: String,
    progress: Int,
    isCompleted: Boolean,
    model: RedeemGiftCardViewModel = hiltViewModel(),
    onDismiss: () -> Unit
) {
    val activity = LocalHomeActivity.current
    // Holds the model's state object once; reading it through the delegate below makes this
    // composable recompose and restart the effect on each change.
    val giftState = remember { model.giftState }
    var showGiftPopup by remember { mutableStateOf(false) }
    val giftScreenState by giftState

    // Reruns each time the observed state value changes. A success and an error in the same state
    // are both handled, in that order.
    LaunchedEffect(giftScreenState) {
        giftScreenState.redeemGift?.let {
            // The reward popup opens only when rewardData is true; any other redeem result leaves
            // this dialog as it is.
            if (it.rewardData) {
                showGiftPopup = true
            }
        }
        giftScreenState.error?.let {
            // Dismisses this dialog before the toast, so a failed redeem always closes it. The
            // toast appears only when toErrorMessage returns a message.
            onDismiss()
            when(it) {
                is ApiError.NetWorkError -> {
                    toErrorMessage(activity, it)?.let { it1 ->
                        activity.showMotionToast(
                            message = it1,
                            isSuccess = false)
                    }
                }

                else -> {
                    toErrorMessage(activity, it)?.let { it1 ->
                        activity.showMotionToast(
                            message = it1,
                            isSuccess = false)
                    }
                }
            }
        }

    }

    // While isCompleted is true, back presses and outside taps (see onDismissRequest) do not close
    // the dialog, so it closes through redeem, an error or the reward popup.
    BackHandler(enabled = !isCompleted) {
        onDismiss()
    }

    Dialog(
        onDismissRequest = { if (!isCompleted) onDismiss() },
    ) {
        Surface(color = Color.Transparent) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                AsyncImage(
                    model = imageUrl,
                    contentDescription = "",
                    modifier = Modifier.fillMaxWidth()
                        .padding(5.dp)
                        .height(200.dp)
                        .clip(RoundedCornerShape(12.dp)),
                    error = painterResource(R.drawable.placeholder_image),
                    contentScale = ContentScale.Crop,
                )

                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = title,
                    fontSize = 20.sp,
                    modifier = Modifier.padding(start = 5.dp, end = 5.dp),
                    fontWeight = FontWeight.Bold,
                    fontFamily = currentFontFamily,
                    color = surfaceDark,
                )
                Text(
                    text = desc,
                    fontSize = 13.sp,
                    modifier = Modifier.padding(start = 5.dp,
                        end = 5.dp),
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily
                )

                Spacer(
                    modifier = Modifier.height(5.dp)
                )

                // Active and inactive steps use the same drawable.
                StepsProgressBar(
                    completedSteps = progress,
                    totalSteps = 12,
                    width = 10.dp,
                    firstLogoRes = R.drawable.ic_step,
                    secondLogoRes = R.drawable.ic_step,
                    modifier = Modifier.padding(start = 5.dp, end = 5.dp)
                )

                Spacer(modifier = Modifier.height(15.dp))

                if (isCompleted) {
                    PrimaryButton(
                        text = stringResource(R.string.redeem),
                        contentPadding = PaddingValues(start = 5.dp, end = 5.dp),
                        onClick = { model.findGiftCardForProgress(progress)?.let { it1 ->
                            model.redeemGift(
                                it1.rewardId
                            )
                        } }
                    )
                } else {
                    SecondaryButton(
                        text = stringResource(R.string.close),
                        contentPadding = PaddingValues(start = 5.dp, end = 5.dp),
                        onClick = { onDismiss() }
                    )
                }

                Spacer(modifier = Modifier.height(15.dp))
            }

            // Shown once the gift has been redeemed successfully
            if (showGiftPopup) {
                // The card is looked up again here; if it is null, nothing is shown even though
                // showGiftPopup is true.
                val currentGift = model.findGiftCardForProgress(progress)
                if (currentGift != null) {
                    showRewardedGiftPopup(
                        title = currentGift.rewardTitle,
                        imageUrl = currentGift.rewardImageUrl,
                        progress = progress,
                        desc = currentGift.rewardDescription, isCompleted = progress == 12,
                    ) { onDismiss() }
                }
            }
        }
    }

}
