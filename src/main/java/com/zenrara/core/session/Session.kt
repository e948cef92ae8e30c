package com.zenrara.core.session

/**
 * The session's fixed choices: the backend environment the shop talks to, and the tenant (the host
 * app) it runs in. SessionLocalStoreImpl stores both by name.
 */
object Session {
    enum class PikEnvironment { PRODUCTION, STAGING, DEVELOPMENT }

    enum class Tenant { PIK, FENDEVIK }
}
