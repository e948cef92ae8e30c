package net.fendevik.sharegroup.domain.usecases

import net.fendevik.sharegroup.domain.model.GroupMembers
import net.fendevik.trackdriver.domain.model.ContactModel

/**
 * The result always holds exactly one entry per friend member, in friendMembers order.
 */
object ShareGroupContactMatcher {

    /**
     * Matches device contacts with predefined friend numbers using original phone numbers
     * Order is important: friends list order determines final result order
     */
    fun matchContacts(
        deviceContacts: List<ContactModel>,
        friendMembers: List<GroupMembers>
    ): List<ContactModel> {
        return buildList {
            friendMembers.forEach { friendMember ->
                // Try to find matching device contact
                val matchingContact = deviceContacts.find { contact ->
                    contact.originalPhoneNumber?.filterNot { it.isWhitespace() } == friendMember.number.filterNot { it.isWhitespace() }
                }

                // Add matching contact or create a default one
                if (matchingContact != null) {
                    // Keeps the device contact's other fields, but number is replaced by the
                    // member's number.
                    this.add(
                        matchingContact.copy(
                            name = matchingContact.name,
                            phoneNumber = friendMember.number
                        )
                    )
                } else {
                    // With no match, all three fields are the member number, so the entry still
                    // shows a readable name.
                    this.add(
                        ContactModel(
                            name = friendMember.number,
                            phoneNumber = friendMember.number,
                            originalPhoneNumber = friendMember.number
                        )
                    )
                }
            }
        }
    }
}
