/*
 * File-private handler receiving a size-group result collector and a failure cause.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector

private class FlowErrorHandler {
    suspend fun handle(flowCollector: FlowCollector<Result<List<DomainGrocerySizeGroup>>?>, cause: Throwable) {
    }
}
