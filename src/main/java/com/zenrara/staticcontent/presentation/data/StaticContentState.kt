/*
 * Holds one immutable snapshot of the static-content screen: loaded texts, the VAT certificate
 * navigation flag and URL, two separate loading flags, and an authentication or general error. The
 * defaults describe an idle screen with nothing loaded.
 */
package com.zenrara.staticcontent.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

data class StaticContentState(
    val aboutUs: String? = null,
    val terms: String? = null,
    val privacy: String? = null,
    val navigateToVatCertificate: Boolean = false,
    val vatCertificateUrl: String? = null,
    val isTermsPrivacyLoading: Boolean = false,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false
)
