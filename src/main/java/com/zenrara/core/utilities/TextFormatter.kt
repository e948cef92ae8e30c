/*
 * Picks the English value only when the stored app language is exactly "en"; otherwise it picks
 * the Arabic value, reading a freshly created session store.
 */
package com.zenrara.core.utilities

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl

abstract class TextFormatter private constructor() {
    companion object {
        fun chooseByLocale(valueEn: String, valueAr: String): String {
            val cache by lazy { SessionLocalStoreImpl() }
            return when (cache.appLanguage) {
                "en" -> valueEn
                else -> valueAr
            }
        }
    }
}
