package com.zenrara.account.presentation

import com.zenrara.account.presentation.data.AccountEvent
import java.util.TimerTask

/**
 * Sends HideDialog through dispatch when run (ProfileScreen posts it to the main thread).
 */
internal class DelayedDispatchTask(
    private val dispatch: (AccountEvent) -> Unit,
) : TimerTask() {
    override fun run() {
        dispatch(AccountEvent.HideDialog)
    }
}
