/*
 * Bundles the token source, the Zendesk manager and an IO dispatcher for the auth flow to share.
 */
package net.fendevik.core.zendesk

import kotlinx.coroutines.CoroutineDispatcher
import net.fendevik.core.zendesk.common.manager.ZendeskManager

class ZendeskAuthRepository(
    val remoteSource: ZendeskHelpCenterApi,
    val zendeskManager: ZendeskManager,
    val ioDispatcher: CoroutineDispatcher,
)
