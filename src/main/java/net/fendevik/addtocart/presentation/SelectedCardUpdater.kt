/*
 * Writes a non-null card into the view model's card state; null leaves it unchanged.
 */
package net.fendevik.addtocart.presentation

import net.fendevik.nationalday.domain.model.UserCard

private class SelectedCardUpdater(
    private val card: UserCard?,
    private val viewModel: MenuDetailsViewModel
) {
    fun update() {
        card?.let { provideCardState(viewModel).value = it }
    }
}
