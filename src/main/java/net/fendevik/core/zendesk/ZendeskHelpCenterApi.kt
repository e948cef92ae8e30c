package net.fendevik.core.zendesk

/**
 * Where the Zendesk login token comes from; ZendeskTokenRemoteSource fetches it from the backend.
 */
interface ZendeskHelpCenterApi
