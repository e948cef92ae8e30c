package net.fendevik.core.zendesk

/**
 * What the help-center screen sends to ZendeskAuthViewModel.
 */
sealed interface ZendeskEvent

sealed interface SearchEvent : ZendeskEvent {
    object SearchQuerySubmit : SearchEvent
}

sealed interface HelpCenterEvent : ZendeskEvent {
    object ContactSupport : HelpCenterEvent
}
