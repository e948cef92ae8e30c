/*
 * Builds Branch share links in three steps: createUniversalObject describes the content,
 * createLinkProperties tags the link, and generateLink asks Branch for a short URL. The URL comes
 * back through a callback, and handleLinkResult sends each result to either onSuccess or onError.
 * A URL that arrives in onSuccess can then be passed to shareLink, which opens the system share
 * sheet. The object holds no state, so these calls need no setup beyond building their arguments.
 */
package net.fendevik.core.common.deeplink

import android.content.Context
import android.content.Intent
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.BranchError
import io.branch.referral.util.LinkProperties

object DeepLinkHelper {

    fun createUniversalObject(
        identifier: String,
        title: String,
        description: String,
        image: String
    ): BranchUniversalObject =
        BranchUniversalObject().apply {
            /** The canonical identifier is a unique id for your content */
            setCanonicalIdentifier(identifier)
            setTitle(title)
            setContentDescription(description)
            setContentImageUrl(image)

            /** Set this property to let you index this content in the public search results.*/
            setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)

            /**Let you index this content in the on-device search results on Android.*/
            setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
        }

    fun createLinkProperties(
        feature: String,
        controlParameters: Map<String, String>
    ): LinkProperties =
        LinkProperties().apply {
            setFeature(feature)
            // The channel is the same for every link; only the feature and the control parameters
            // change between callers.
            setChannel("FendevikApp")
            // Each map entry becomes one control parameter, and map keys are unique, so no key is
            // added twice.
            controlParameters.forEach { (key, value) -> addControlParameter(key, value) }
        }

    fun generateLink(
        context: Context,
        branchUniversalObject: BranchUniversalObject,
        linkProperties: LinkProperties,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // The URL arrives later in the callback, so this method returns Unit and gives no result
        // to its caller.
        branchUniversalObject.generateShortUrl(context, linkProperties) { url, error ->
            handleLinkResult(onError, onSuccess, url, error)
        }
    }

    private fun handleLinkResult(
        onError: (String) -> Unit,
        onSuccess: (String) -> Unit,
        url: String?,
        error: BranchError?
    ) {
        // An error takes priority even if a URL is also present, and a null error message is
        // passed on as an empty string.
        if (error != null) {
            onError(error.message ?: "")
        } else if (!url.isNullOrEmpty()) {
            onSuccess(url)
        } else {
            // A null or empty URL with no error still counts as a failure, so onSuccess only ever
            // gets a non-empty string.
            onError("Generated URL is empty.")
        }
    }

    fun shareLink(context: Context, url: String, title: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, url)
            type = "text/plain"
        }
        context.startActivity(Intent.createChooser(intent, title))
    }
}
