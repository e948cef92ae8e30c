/*
 * Lists five constants. Only EN and AR override toString, returning "en" and "ar".
 */
package com.zenrara.branches.presentation.store.componentes

enum class FilterTyp {
    HEIGHT_PRICE,
    LOWEST_PRICE,
    NEWEST,
    EN {
        override fun toString(): String {
            return "en"
        }
    },
    AR {
        override fun toString(): String {
            return "ar"
        }
    }
}
