package com.zenrara.staticcontent

import com.zenrara.core.utilities.network.AuthenticationException

/** What the static content screens ask of the app's navigation. */
interface StaticContentNavigator {
    fun goBack()

    /** The session ended: the user signs in again. */
    fun navigateToSessionExpired(e: AuthenticationException?)

    fun navigateToDeleteAccount()

    fun openPrivacyPolicy()

    /** Shows the PDF at [pdfUrl] under [title]. */
    fun openVatCertificate(pdfUrl: String, title: String?)

    fun openTermsAndConditions()
}
