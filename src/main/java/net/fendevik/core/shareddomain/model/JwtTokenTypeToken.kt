/*
 * Captures the full generic JwtToken type so Gson can build that class when parsing JSON.
 */
package net.fendevik.core.shareddomain.model

import com.google.gson.reflect.TypeToken
import net.fendevik.core.shareddata.remote.responses.JwtToken

internal class JwtTokenTypeToken : TypeToken<JwtToken>()
