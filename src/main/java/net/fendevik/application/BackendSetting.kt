package net.fendevik.application

/**
 * The one setting that points the app's backends at another machine: the system property
 * `fendevik.backend` (e.g. `http://127.0.0.1:40123`). Where it is set, [url] turns a base URL that
 * the code names (`https://portal-gateway.example/v2/`) into the same path on that machine, under
 * the original host (`http://127.0.0.1:40123/portal-gateway.example/v2/`), so that each backend keeps
 * its own paths. Where it is not set, the URL stays as the code names it.
 */
object BackendSetting {
    const val PROPERTY = "fendevik.backend"

    @JvmStatic
    fun url(original: String): String {
        val backend = System.getProperty(PROPERTY)?.trimEnd('/') ?: return original
        val match = Regex("^[a-zA-Z]+://([^/?#]+)(.*)$").find(original) ?: return original
        return backend + "/" + match.groupValues[1] + match.groupValues[2]
    }
}
