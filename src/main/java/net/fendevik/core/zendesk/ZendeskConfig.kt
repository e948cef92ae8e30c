package net.fendevik.core.zendesk

/**
 * The Zendesk settings of a build; ProductionZendeskConfig holds the production channel key.
 */
interface ZendeskConfig
