/*
 * Defines all actions the plan presentation code can send as one sealed hierarchy, so an
 * exhaustive when must handle each; only the data classes carry input.
 */
package net.fendevik.prime.presentation

import net.fendevik.prime.presentation.data.GiftPlan

sealed class PlanAction {

    object Refresh : PlanAction()

    object Retry : PlanAction()

    object Back : PlanAction()

    data object GetGiftPlans : PlanAction()

    data class GetInvoice(val url: String) : PlanAction()

    /**
     * onFinished defaults to a no-op, so callers that need no completion callback can omit it.
     */
    data class GetPlanBenefits(
        val planId: Int,
        val onFinished: () -> Unit = {}
    ) : PlanAction()

    object Dismiss : PlanAction()

    object Confirm : PlanAction()

    object Cancel : PlanAction()

    object Close : PlanAction()

    data class OnGiftPlanSelected(val giftPlanSelected: GiftPlan) : PlanAction()

    data class OnPrimeVoucherChange(val voucherCode: String) : PlanAction()

    object Submit : PlanAction()

    object Load : PlanAction()

    object Reset : PlanAction()

    object Apply : PlanAction()

    object Clear : PlanAction()

    object Open : PlanAction()

    /**
     * The two flags are independent, so both, one or neither may be set.
     */
    data class Subscribe(
        val fromPrimePage: Boolean,
        val fromCheckoutPage: Boolean,
    ) : PlanAction()
}
