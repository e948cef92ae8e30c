/*
 * Carries one piece of shareable content and turns it into the two Branch objects a link needs: a
 * universal object with its metadata, set to public index modes, and link properties.
 */
package net.fendevik.core.util

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties

import java.util.HashMap

class DeepLinkData(private val identifier: String, private val title: String, private val feature: String, private val image: String, private val description: String) {
    fun buildUniversalObject(): BranchUniversalObject {
        return BranchUniversalObject().setCanonicalIdentifier(identifier).setTitle(title).setContentDescription(description).setContentImageUrl(image)
            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
            .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
    }

    /**
     * Each call builds new properties with the fixed channel "App" and copies every map entry in
     * as a control parameter.
     */
    fun buildLinkProperties(hashMapControlParameter: HashMap<String, String>): LinkProperties {
        var linkProperties = LinkProperties().setFeature(feature)
            .setChannel("App")

        for (key in hashMapControlParameter.keys) {
            linkProperties.addControlParameter(key, hashMapControlParameter.get(key))
        }

        return linkProperties
    }
}
