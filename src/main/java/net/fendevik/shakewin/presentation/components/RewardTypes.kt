/*
 * Picks the reward screen that matches a game reward's type and fills it from the reward's fields.
 * Coupon types go to `CouponReward`, the prime type goes to `PrimeReward`, and the remaining types
 * go to `GameRewards` with a shared icon. Strings are resolved here, with reward values formatted
 * into string resources. The `visible` flag is passed through unchanged, so the chosen component
 * runs its own show and hide.
 */
package net.fendevik.shakewin.presentation.components

import androidx.compose.runtime.Composable
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.shakewin.domain.model.PlayShakeWinGameReward
import net.fendevik.shakewin.domain.model.RewardType
import androidx.compose.ui.res.stringResource

/**
 * Only the branch for the reward's type is composed, so fields that belong to other types are
 * never read.
 */
@Composable
fun RewardTypes(
    shakeWinReward: PlayShakeWinGameReward,
    visible: Boolean
) {
    when (shakeWinReward.rewardType) {
        // Sponsor coupons name the sponsor in the subtitle and pass its logo. This is the only
        // branch that sends a logo.
        RewardType.SponsorCoupon -> {
            val title = stringResource(StringResourceIds.sponsorCouponTitle)
            val subTitle = stringResource(StringResourceIds.sponsorCouponSubtitle, shakeWinReward.sponsorName)
            val couponValue = stringResource(StringResourceIds.couponValueFormat, shakeWinReward.couponValue)
            val duration = stringResource(StringResourceIds.couponDurationFormat, shakeWinReward.couponDuration)
            val code = shakeWinReward.couponCode
            // The arguments are positional, so their order must match `CouponReward`'s parameters
            // exactly.
            CouponReward(visible, title, subTitle, couponValue, duration, shakeWinReward.sponsorLogo, code)
        }

        // Uses named arguments and passes no logo. The title is the generic reward title.
        RewardType.FendevikCoupon -> {
            CouponReward(
                visible,
                title = stringResource(StringResourceIds.rewardTitle),
                subtitle = stringResource(StringResourceIds.fendevikCouponSubtitle),
                couponTitle = stringResource(StringResourceIds.couponValueFormat, shakeWinReward.couponValue),
                couponSubtitle = stringResource(StringResourceIds.couponDurationFormat, shakeWinReward.couponDuration),
                couponCode = shakeWinReward.couponCode
            )
        }

        // Only the title and the duration in days are passed, so the details line of `PrimeReward`
        // stays empty.
        RewardType.PrimeReward -> {
            PrimeReward(
                icon = DrawableIds.primeRewardIcon,
                title = stringResource(StringResourceIds.rewardTitle),
                subTitle = stringResource(
                    StringResourceIds.primeRewardDurationFormat,
                    shakeWinReward.subscriptionRewardDurationInDays
                ),
                visible = visible
            )
        }

        // Uses a fixed hard-luck message and ignores the reward's fields.
        RewardType.HardLuckReward -> {
            GameRewards(
                DrawableIds.gameRewardIcon,
                stringResource(StringResourceIds.hardLuckMessage),
                visible
            )
        }

        // Shows the reward's own `physicalRewardName` as given, with no string resource.
        RewardType.PhysicalReward -> {
            GameRewards(
                DrawableIds.gameRewardIcon,
                shakeWinReward.physicalRewardName,
                visible
            )
        }

        // An unknown type shows the same message as the hard-luck case.
        RewardType.UnknownReward -> {
            GameRewards(
                DrawableIds.gameRewardIcon,
                stringResource(StringResourceIds.hardLuckMessage),
                visible
            )
        }
    }
}
