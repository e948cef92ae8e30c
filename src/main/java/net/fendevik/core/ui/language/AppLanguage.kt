package net.fendevik.core.ui.language

/**
 * The languages the app is offered in, by their language code.
 */
enum class AppLanguage(val code: String) {
    English("en"),
    Arabic("ar");

    companion object {
        /**
         * Null when the code is neither language's.
         */
        fun fromCode(code: String): AppLanguage? = entries.firstOrNull { it.code == code }
    }
}
