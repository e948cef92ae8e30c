/*
 * Returns a policy address that depends on the locale. It uses the configured value when that
 * value is non-blank, and otherwise a fixed page whose language follows the same Arabic check.
 */
package net.fendevik.v2.auth

import androidx.lifecycle.ViewModel
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.util.LocaleUtil

/**
 * Provides the privacy policy URL for the current locale.
 */
class PrivacyPolicyViewModel(private val localeUtil: LocaleUtil) : ViewModel() {

    private fun getPrivacyUrl() = when (localeUtil.isArabic()) {
        true -> "http://app.example/SA/privacy-ar.html"
        false -> "http://app.example/SA/privacy-en.html"
    }

    /**
     * Non-Arabic locales read AppConfig.termsUrl here, not privacyUrl.
     */
    fun getPrivacyPolicy() = (if (localeUtil.isArabic()) AppConfig.privacyUrl else AppConfig.termsUrl).ifBlank {
        getPrivacyUrl()
    }
}
