/*
 * Holds one nullable shortform item; the data class supplies equality and copy.
 */
package cloud.ixmerio.sdk.shorts

import androidx.annotation.Keep
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData

@Keep
data class IxmeRioShortformMetaData(
    val shorts: IxmeRioShortformData?
) {}
