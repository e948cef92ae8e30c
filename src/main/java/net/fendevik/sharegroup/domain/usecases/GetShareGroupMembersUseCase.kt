/*
 * Builds a cold flow that emits Outcome.Empty, waits one second, then emits Outcome.Success with
 * one contact per group member, in listed order. ShareGroupContactMatcher supplies each contact: a
 * device contact whose whitespace-stripped original number matches, or else a placeholder named by
 * the number.
 */
package net.fendevik.sharegroup.domain.usecases

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.sharegroup.domain.model.GroupMembers
import net.fendevik.trackdriver.domain.model.ContactModel

class GetShareGroupMembersUseCase {

    suspend operator fun invoke(contactsList: List<ContactModel>): Flow<Outcome<List<ContactModel>>> =
        flow {
            // Collectors receive Empty first and then wait the full second before the member list
            // arrives.
            emit(Outcome.Empty)
            delay(1000)

            val members = listOf(
                GroupMembers.MemberOne,
                GroupMembers.MemberTwo,
                GroupMembers.MemberThree,
                GroupMembers.MemberFour,
                GroupMembers.MemberFive,
                GroupMembers.MemberSex,
                GroupMembers.MemberSeven
            )

            val allMembers = emptyList<GroupMembers>().toMutableList().apply {
                addAll(members)
            }

            val friendContacts = ShareGroupContactMatcher.matchContacts(contactsList, allMembers)

            emit(Outcome.Success(data = friendContacts))
        }
}
