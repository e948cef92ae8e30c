/*
 * Loads contacts through the shared ContactsHelper instance and passes the result to the view
 * model, suspending until loading returns.
 */
package net.fendevik.newmenupage.presentation

import android.content.Context
import net.fendevik.core.util.ContactsHelper
import net.fendevik.newmenupage.presentation.viewmodels.CatalogCartButtonViewModel

suspend fun loadContactsIntoCatalog(
    context: Context,
    catalogCartButtonViewModel: CatalogCartButtonViewModel
) {
    ContactsHelper.instance.loadContacts(
        context = context,
    ).let { contacts -> catalogCartButtonViewModel.setContacts(contacts) }
}
