/*
 * Request body that links a membership, given as a string, to a numeric provider id.
 */
package net.fendevik.feature.coupons.data.remote.dto.provider.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AddMembershipBodyDto(@SerialName("ProviderId") val providerId: Int, @SerialName("MembershipId") val membershipId: String)
