package com.zenrara.core.utilities

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl

/**
 * Builds full links to the shop's files (order invoices) from the paths its API returns.
 */
class UrlBuilder {
    private val cache by lazy { SessionLocalStoreImpl() }

    /** A missing path gives an empty text, a full URL stays as it is, a path is put after the files base URL. */
    fun prependBaseUrl(path: String?): String = when {
        path.isNullOrBlank() -> ""
        path.startsWith("http", ignoreCase = true) -> path
        else -> cache.filesBaseUrl.trimEnd('/') + "/" + path.trimStart('/')
    }
}
