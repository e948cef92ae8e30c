/*
 * Lists the languages in display order, each with a flag drawable and a label string. toString is
 * overridden to give the tag ("en" or "ar") that the screen compares and sends.
 */
package com.zenrara.account.presentation

import com.zenrara.account.AccountResources
import com.zenrara.core.designSystem.DrawableResources

internal enum class LanguageEntry(val icon: Int, val label: Int) {
    EN(DrawableResources.flagEn, AccountResources.english) {
        override fun toString(): String {
            return "en"
        }
    },
    AR(DrawableResources.flagAr, AccountResources.arabic) {
        override fun toString(): String {
            return "ar"
        }
    }
}
