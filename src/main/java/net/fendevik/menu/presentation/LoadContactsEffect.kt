/*
 * Reads contacts with ContactsHelper using the given context and hands the result to the view
 * model as group members.
 */
package net.fendevik.menu.presentation

import android.content.Context
import net.fendevik.core.util.ContactsHelper
import net.fendevik.menu.presentation.viewmodels.CartButtonViewModel

internal class LoadContactsEffect(
    private val context: Context,
    private val model: CartButtonViewModel
) {
    suspend operator fun invoke() {
        val contacts = ContactsHelper.loadContacts(context = context)
        model.addGroupMembers(contacts)
    }
}
