package net.fendevik.shakewin.data.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.shakewin.domain.model.PlayShakeWinGameReward
import net.fendevik.shakewin.domain.model.RewardType

data class PlayShakeWinGameResponseDto(
    @SerializedName("couponCode")
    private val couponCode: String? = null,
    @SerializedName("couponDuration")
    private val couponDuration: String? = null,
    @SerializedName("couponExpiry")
    private val couponExpiry: String? = null,
    @SerializedName("couponValue")
    private val couponValue: String? = null,
    @SerializedName("physicalRewardName")
    private val physicalRewardName: String? = null,
    @SerializedName("rewardType")
    private val rewardType: Int? = null,
    @SerializedName("sponsorLogo")
    private val sponsorLogo: String? = null,
    @SerializedName("sponsorName")
    private val sponsorName: String? = null,
    @SerializedName("subscriptionRewardDurationInDays")
    private val subscriptionRewardDurationInDays: String? = null,
    @SerializedName("exceedPlayLimit")
    private val exceedPlayLimit: Boolean? = null,
    @SerializedName("notAcceptedOrder")
    private val notAcceptedOrder: Boolean? = null,
    @SerializedName("lastRewardPerDay")
    private val lastRewardPerDay: Boolean? = null
) {
    /**
     * Checks the code against five known RewardType values in order, so the first match wins; a
     * code that matches none of them becomes UnknownReward instead of failing.
     */
    private fun mapRewardType(): RewardType =
        when {
            rewardType == RewardType.SponsorCoupon.type -> RewardType.SponsorCoupon
            rewardType == RewardType.FendevikCoupon.type -> RewardType.FendevikCoupon
            rewardType == RewardType.PhysicalReward.type -> RewardType.PhysicalReward
            rewardType == RewardType.PrimeReward.type -> RewardType.PrimeReward
            rewardType == RewardType.HardLuckReward.type -> RewardType.HardLuckReward
            else -> RewardType.UnknownReward
        }

    /**
     * Callers always get non-null values, so an empty string or a false flag here cannot be told
     * apart from a key the server omitted or sent as null.
     */
    fun toDomain(): PlayShakeWinGameReward {
        return PlayShakeWinGameReward(
            couponCode = this.couponCode ?: "",
            couponDuration = this.couponDuration ?: "",
            couponExpiry = this.couponExpiry ?: "",
            couponValue = this.couponValue ?: "",
            physicalRewardName = this.physicalRewardName ?: "",
            rewardType = mapRewardType(),
            sponsorLogo = this.sponsorLogo ?: "",
            sponsorName = this.sponsorName ?: "",
            subscriptionRewardDurationInDays = this.subscriptionRewardDurationInDays ?: "",
            exceedPlayLimit = this.exceedPlayLimit ?: false,
            notAcceptedOrder = this.notAcceptedOrder ?: false,
            lastRewardPerDay = this.lastRewardPerDay ?: false
        )
    }
}
