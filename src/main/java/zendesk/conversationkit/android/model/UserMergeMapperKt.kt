/*
 * Maps a user-merge payload to UserMerge, keeping only the merged user's id, external id and merge
 * status.
 */
package zendesk.conversationkit.android.model

import zendesk.conversationkit.android.internal.rest.model.UserMergeDataDTO

internal fun UserMergeDataDTO.toUserMerge(): UserMerge {
    return UserMerge(user.id, user.externalId, status)
}
