package com.zenrara.auth

/** What the sign-in and sign-out screens ask of the app's navigation. */
interface AuthNavigation {
    fun goBack()

    /** Signed in: on to the shop's home. */
    fun openLogin()

    /** Leaves the shop for the host app. */
    fun openLoginAndGoBack()

    /** The host app must sign the user in first. */
    fun completeLogin()
}
