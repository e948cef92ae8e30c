/*
 * Result of one shake-win play: reward details as strings, its RewardType, sponsor data, and flags
 * for play limit, unaccepted order and last reward of the day.
 */
package net.fendevik.shakewin.domain.model

data class PlayShakeWinGameReward(
    val couponCode: String,
    val couponDuration: String,
    val couponExpiry: String,
    val couponValue: String,
    val physicalRewardName: String,
    val rewardType: RewardType,
    val sponsorLogo: String,
    val sponsorName: String,
    val subscriptionRewardDurationInDays: String,
    val exceedPlayLimit: Boolean,
    val notAcceptedOrder: Boolean,
    val lastRewardPerDay: Boolean
)
