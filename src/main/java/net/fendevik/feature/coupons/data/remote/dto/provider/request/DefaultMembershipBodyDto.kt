/*
 * Request body that names a provider and a membership, both by numeric id.
 */
package net.fendevik.feature.coupons.data.remote.dto.provider.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DefaultMembershipBodyDto(@SerialName("ProviderId") val providerId: Int, @SerialName("MembershipId") val membershipId: Int)
