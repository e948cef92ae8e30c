/*
 * Fixed list of seven share-group members, each with a phone number string that is matched against
 * contacts.
 */
package net.fendevik.sharegroup.domain.model

enum class GroupMembers(val number: String) {
    MemberOne("0500000001"),
    MemberTwo("0500000002"),
    MemberThree("0500000003"),
    MemberFour("0500000004"),
    MemberFive("0500000005"),
    MemberSex("0500000006"),
    MemberSeven("0500000007")
}
