/*
 * Keeps one process-wide host config and one shortform config in volatile companion fields, and
 * loads each lazily. The safe getters first require an access key. They return the cached config
 * if one is present; otherwise they fetch it through IxmeRioConfigServiceImpl and store the
 * result. Passing null to a setter clears the cache, so the next safe call fetches again.
 */
package cloud.ixmerio.sdk.network

import cloud.ixmerio.sdk.common.IxmeRioCommon
import cloud.ixmerio.sdk.common.IxmeRioCommonError
import cloud.ixmerio.sdk.common.IxmeRioCommonErrorData
import cloud.ixmerio.sdk.network.response.IxmeRioHostResponse
import cloud.ixmerio.sdk.network.response.IxmeRioShortformConfig

abstract class IxmeRioNetwork {
    companion object {
        @Volatile
        private var shortformConfig : IxmeRioShortformConfig? = null
        @Volatile
        private var hostConfig : IxmeRioHostResponse? = null
        fun getHostConfig() : IxmeRioHostResponse? = hostConfig
        fun getShortformConfig() : IxmeRioShortformConfig? = shortformConfig
        fun setHostConfig(config: IxmeRioHostResponse?) {
            hostConfig = config
        }
        fun setShortformConfig(config: IxmeRioShortformConfig?) {
            shortformConfig = config
        }
        /**
         * The access key is checked before the cache, so without a key this throws
         * NOT_INITIALIZED_ACCESS_KEY even when a config is cached. Concurrent first callers may
         * each fetch, and the last setHostConfig call decides the cached value.
         */
        suspend fun getSafeHostConfig(): IxmeRioHostResponse {
            // ───────────────── 1. 미초기화 체크
            val accessKey = IxmeRioCommon.getAccessKey()
                ?: throw IxmeRioCommonError(IxmeRioCommonErrorData.NOT_INITIALIZED_ACCESS_KEY)

            // ───────────────── 2. 현재 설정 조회
            getHostConfig()?.let { return it }

            // ───────────────── 3. 실제 I/O (여기선 Dispatchers.IO 사용 X)
            return IxmeRioConfigServiceImpl()
                .host(accessKey).also { setHostConfig(it) }
        }
        /**
         * Follows the same order as getSafeHostConfig: key check, then cache, then fetch and
         * store.
         */
        suspend fun getSafeShortsConfig(): IxmeRioShortformConfig {
            val accessKey = IxmeRioCommon.getAccessKey() ?: throw IxmeRioCommonError(IxmeRioCommonErrorData.NOT_INITIALIZED_ACCESS_KEY)
            val config = getShortformConfig()
            if (config != null) return config
            return IxmeRioConfigServiceImpl().shortsConfig(accessKey).also {
                setShortformConfig(it)
            }
        }
    }
}
