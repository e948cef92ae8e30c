/*
 * Turns failures into user-facing text: toErrorMessage reads an error body, expected as JSON of
 * ApiErrorResponse, and getErrorMessage maps a thrown exception to a string resource. Whenever no
 * usable text is found, toErrorMessage falls back to the generic resource. When BaseApp is not yet
 * initialized it falls back to the literal "Unknown Error" instead, so it can run before the app
 * context exists.
 */
package net.fendevik.core.util

import com.google.gson.Gson
import com.google.gson.JsonParseException
import net.fendevik.StringResourceIds
import net.fendevik.application.BaseApp
import net.fendevik.core.shareddata.remote.NetworkErrors
import net.fendevik.core.shareddomain.ApiErrorResponse
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.TimeoutException
import java.util.regex.Pattern

object ErrorMessages {
    fun toErrorMessage(
        errorMessage: String?,
        localeUtil: LocaleUtil? = null,
        errors: NetworkErrors? = null
    ): String {
        // Regex pattern to reject strings that contain HTML tags
        val htmlTagPattern = Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>")
        return when {
            // Any text containing something shaped like an HTML tag is treated like empty text and
            // never parsed.
            errorMessage.isNullOrEmpty() || htmlTagPattern.matcher(errorMessage).find() -> {
                if (BaseApp.isInitialized()) {
                    BaseApp.context.getString(StringResourceIds.genericErrorMessage)
                } else {
                    "Unknown Error"
                }
            }

            else -> {
                // Text that is not a JSON object maps to the generic message, like empty text.
                val errorX = try {
                    Gson().fromJson(errorMessage, ApiErrorResponse::class.java)
                } catch (e: JsonParseException) {
                    null
                } ?: return if (BaseApp.isInitialized()) {
                    BaseApp.context.getString(StringResourceIds.genericErrorMessage)
                } else {
                    "Unknown Error"
                }
                // With no selector, fields are tried in a fixed order: first the Arabic or English
                // message, when both exist and a locale is given, then error, errorDescription and
                // message. Example: {"error":"x","message":"y"} gives "x". The detail field is
                // never used here.
                if (errors == null) {
                    when {
                        !errorX.arabicMessage.isNullOrEmpty()
                                && !errorX.englishMessage.isNullOrEmpty()
                                && localeUtil != null -> {
                            if (localeUtil.isArabic()) errorX.arabicMessage else errorX.englishMessage
                        }

                        !errorX.error.isNullOrEmpty() -> errorX.error
                        !errorX.errorDescription.isNullOrEmpty() -> errorX.errorDescription
                        !errorX.error.isNullOrEmpty() && !errorX.errorDescription.isNullOrEmpty() -> errorX.error

                        !errorX.message.isNullOrEmpty() -> errorX.message

                        else -> if (BaseApp.isInitialized()) {
                            BaseApp.context.getString(StringResourceIds.genericErrorMessage)
                        } else {
                            "Unknown Error"
                        }
                    }
                } else {
                    // With a selector, exactly that field is returned, with no fallback to another
                    // field or to the generic text, so the field must be present in the body.
                    when (errors) {
                        NetworkErrors.ERROR -> errorX.error!!
                        NetworkErrors.DESCRIPTION -> errorX.errorDescription!!
                        NetworkErrors.AR -> errorX.arabicMessage!!
                        NetworkErrors.EN -> errorX.englishMessage!!
                        NetworkErrors.DETAILS -> errorX.message!!
                        NetworkErrors.DETAIL -> errorX.detail!!
                    }
                }
            }
        }
    }

    /**
     * Unlike toErrorMessage, this reads BaseApp.context with no initialization check.
     * InterruptedException and TimeoutException share the timeout text, and any other unlisted
     * exception type gets the unexpected-error text.
     */
    fun getErrorMessage(exc: Exception): String {
        return when (exc) {
            is InterruptedException, is TimeoutException -> {
                BaseApp.context.getString(StringResourceIds.timeoutErrorMessage)
            }

            is JsonParseException -> {
                BaseApp.context.getString(StringResourceIds.parseErrorMessage)
            }

            is IOException -> {
                BaseApp.context.getString(StringResourceIds.connectionErrorMessage)
            }

            is HttpException -> {
                BaseApp.context.getString(StringResourceIds.httpErrorMessage)
            }

            else -> {
                BaseApp.context.getString(StringResourceIds.unexpectedErrorMessage)
            }
        }
    }
}
