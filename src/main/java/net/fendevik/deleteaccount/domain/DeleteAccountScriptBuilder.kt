/*
 * Builds a javascript: URL that calls the page's window.deleteUserAccount with the session's
 * access token, the current language and fixed values for isWebView, driverId and app.
 */
package net.fendevik.deleteaccount.domain

import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.LocaleUtil

class DeleteAccountScriptBuilder(
    private val session: SessionV2, private val localeUtil: LocaleUtil
) {
    fun buildScript(): String {
        return "javascript:window.deleteUserAccount({" +
                "token: '${session.getAccessToken()}'," +
                "isWebView: true, " +
                "driverId: 0, " +
                "currentLanguage: '${localeUtil.getCurrentLanguage()}', " +
                "app: 'fendevik'" +
                "});"
    }

}
