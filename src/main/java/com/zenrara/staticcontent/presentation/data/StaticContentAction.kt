/*
 * Requests for static content, where about-us and terms carry an integer type and the others carry
 * none.
 */
package com.zenrara.staticcontent.presentation.data

sealed class StaticContentAction {
    data class GetAboutUs(val type: Int) : StaticContentAction()
    data class GetTerms(val type: Int) : StaticContentAction()
    object GetPrivacy : StaticContentAction()
    object GetVatCertificate : StaticContentAction()
}
