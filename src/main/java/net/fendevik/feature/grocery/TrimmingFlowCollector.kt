package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every emitted string to [delegate] with surrounding whitespace removed.
 */
class TrimmingFlowCollector(private val delegate: FlowCollector<String>) : FlowCollector<String> {
  /**
   * A blank string reaches the delegate as empty rather than being dropped.
   */
  override suspend fun emit(value: String) = delegate.emit(value.trim())
}
