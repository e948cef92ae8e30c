/*
 * Builds a ContentHolder from each MessageContent with MenuStateBuilder and passes it on.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class SelectedItemCollector(
    private val upstream: FlowCollector<ContentHolder>,
    private val viewModel: StoreMenuViewModel,
) : FlowCollector<MessageContent> {

    override suspend fun emit(value: MessageContent) {
        // Building runs on the view model's IO dispatcher, and the emit returns to the caller's
        // context.
        val builder = withContext(viewModel.ioDispatcher) { MenuStateBuilder(viewModel, value).build() }
        upstream.emit(builder)
    }
}
