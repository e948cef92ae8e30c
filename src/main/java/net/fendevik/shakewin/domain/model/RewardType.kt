/*
 * Reward kinds with their integer codes; UnknownReward uses -1, outside 1 to 5.
 */
package net.fendevik.shakewin.domain.model

enum class RewardType(val type: Int) {
    SponsorCoupon(1),
    FendevikCoupon(2),
    PhysicalReward(3),
    PrimeReward(4),
    HardLuckReward(5),
    UnknownReward(-1)
}
