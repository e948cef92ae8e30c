/*
 * Tells the reels screen whether the injected session has a user, which gates feature navigation.
 */
package net.fendevik.reels

import androidx.lifecycle.ViewModel
import net.fendevik.core.shareddomain.model.SessionV2

class ReelsViewModel constructor(private val session: SessionV2): ViewModel() {

    fun isSessionActive(): Boolean {
        return session.hasUser()
    }
}
