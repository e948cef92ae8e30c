/*
 * Hands the delete-account script to the screen and runs logout in viewModelScope, so that
 * coroutine is cancelled with the ViewModel.
 */
package net.fendevik.deleteaccount.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fendevik.deleteaccount.domain.DeleteAccountScriptBuilder
import net.fendevik.sidemenu.domain.usecases.LogoutUseCase

class DeleteAccountViewModel(
    private val mBuildDeleteAccountScript: DeleteAccountScriptBuilder, private val mLogoutUseCase: LogoutUseCase
) : ViewModel() {
    /**
     * Builds a new string on each call, reading the token and language at that moment.
     */
    fun getDeleteAccountScript() = mBuildDeleteAccountScript.buildScript()

    fun logout() = viewModelScope.launch {
        mLogoutUseCase.logout()
    }
}
