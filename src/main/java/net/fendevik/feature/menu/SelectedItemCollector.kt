package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class SelectedItemCollector(
    private val upstream: FlowCollector<Any?>,
    private val viewModel: MenuViewModel2,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any value other than a DisposableEffectHandler throws ClassCastException here.
        val handler = value as DisposableEffectHandler
        // The builder runs on the IO dispatcher, and emit resumes in the collector's own context.
        val builder = withContext(viewModel.ioDispatcher, MenuStateBuilder(viewModel, handler))
        upstream.emit(builder)
    }
}
