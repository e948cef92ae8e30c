/*
 * Navigation outcomes a version check can emit: home, store, or exit.
 */
package com.zenrara.versionChecker.presentation.data

sealed class VersionCheckEvent {
    object NavigateToHome : VersionCheckEvent()
    object NavigateToStore : VersionCheckEvent()
    object ExitApp : VersionCheckEvent()
}
