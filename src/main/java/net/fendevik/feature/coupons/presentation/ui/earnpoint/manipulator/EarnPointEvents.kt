package net.fendevik.feature.coupons.presentation.ui.earnpoint.manipulator

/** What the earn-point screen asks of its view model. */
internal sealed interface EarnPointEvents {
    data class GetProviders(val providerId: String) : EarnPointEvents
    data class SelectProvider(val index: Int) : EarnPointEvents
    data object ToggleProvidersInfoBox : EarnPointEvents
    data class TrackProgramSelected(val program: String) : EarnPointEvents
}
