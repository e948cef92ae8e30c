package cloud.ixmerio.sdk

import cloud.ixmerio.sdk.common.IxmeRioCommon

/**
 * Each call asks IxmeRioCommon again; nothing is cached here.
 */
internal fun newIxmerioSessionId(): String = IxmeRioCommon.makeIxmerioSessionId()
