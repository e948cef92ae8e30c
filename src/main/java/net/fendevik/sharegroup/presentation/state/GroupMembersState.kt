package net.fendevik.sharegroup.presentation.state

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.trackdriver.domain.model.ContactModel

/**
 * The share-group members the cart button shows, or the error that fetching them gave. Each
 * fetch result replaces the whole state.
 */
data class GroupMembersState(
    val members: List<ContactModel> = emptyList(),
    val error: ApiError? = null,
)
