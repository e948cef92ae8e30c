/*
 * Function object that forwards each reels event to the view model's onEvent.
 */
package net.fendevik.feature.reels

internal class OnReelsEventReference (
    private val viewModel: ReelsViewModel
) : (ReelsEvents) -> Unit{

    override fun invoke(event : ReelsEvents) {
        viewModel.onEvent(event)
    }
}
