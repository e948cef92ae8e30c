/*
 * Gets the user's phone from SideMenuViewModel when invoked and passes it with the context to
 * ContactsHelper.dialPhoneNumber.
 */
package net.fendevik.sidemenu.presentation

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import net.fendevik.core.util.ContactsHelper

/**
 * Implements a suspend function type, so callers can invoke an instance directly with a
 * CoroutineScope.
 */
internal class DialUserPhoneNumber(
    private val context: Context,
    private val model: SideMenuViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ContactsHelper.instance.dialPhoneNumber(context, model.getUserPhone())
    }
}
