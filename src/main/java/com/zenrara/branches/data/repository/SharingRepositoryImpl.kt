/*
 * Builds shareable deep links for a branch or a product. It sends a request to the remote sharing
 * source and turns each reply into a string through the mapper. Every request carries a key chosen
 * from the stored session environment, and unknown environments fall back to the production key.
 * Results are emitted as NetworkResult success or error values on a cold flow, so no request runs
 * until a collector starts.
 */
package com.zenrara.branches.data.repository

import com.zenrara.branches.data.remote.dto.generateDeepLink.request.GetDeepLinkRequestDto
import com.zenrara.branches.data.remote.source.SharingRemoteImpl
import com.zenrara.branches.domain.mapper.DeepLinkMapper
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class SharingRepositoryImpl {

    /**
     * Created only when a returned flow is first collected, because the flow body runs on
     * collection.
     */
    private val remoteSource: SharingRemoteImpl by lazy { createRemoteSource() }
    private val mapper: DeepLinkMapper by lazy { createMapper() }
    /**
     * Must stay declared before environmentKey, whose initializer reads it during construction.
     * That forces this lazy when the repository is built, not on first use.
     */
    private val sessionSource: SessionLocalStoreImpl by lazy { createSessionSource() }

    private fun createRemoteSource(): SharingRemoteImpl = SharingRemoteImpl()

    private fun createMapper(): DeepLinkMapper = DeepLinkMapper()

    private fun createSessionSource(): SessionLocalStoreImpl = SessionLocalStoreImpl()

    // Staging and development builds share the non-production key
    private val environmentKey = when (sessionSource.environment) {
        "PRODUCTION" -> "YOUR_PRODUCTION_DEEP_LINK_KEY"
        "STAGING" -> "YOUR_STAGING_DEEP_LINK_KEY"
        "DEVELOPMENT" -> "YOUR_STAGING_DEEP_LINK_KEY"
        else -> "YOUR_PRODUCTION_DEEP_LINK_KEY"
    }

    /**
     * The branch ID becomes a query value, so ID 42 gives branch?branchId=42 in both path fields.
     */
    suspend fun getBranchSharUrl(branchID: Long): Flow<NetworkResult<String>> = flow {
        // Upstream failures are mapped and emitted as one error value instead of being thrown.
        // this@flow sends that value straight to the caller rather than through the
        // success-mapping collect.
        remoteSource.getShareUrl(
            GetDeepLinkRequestDto(
                environmentKey,
                "https://shop.example/",
                "https://shop.example/",
                "branch?branchId=${branchID}",
                "branch?branchId=${branchID}",
                true,
                "Share Branch",
                "",
                "https://shop.example/"
            )
        ).catch { err ->
            this@flow.emit(
                NetworkResult.NetworkResultFactory.error(ErrorMapper.map(err))
            )
        }.collect { deepLink ->
            emit(NetworkResult.NetworkResultFactory.success(mapper.toDeepLink(deepLink)))
        }
    }

    /**
     * The type name is lowercased, so a constant named MEAL with branch 7 and product abc gives
     * product?branchId=7&productId=abc&productType=meal.
     */
    suspend fun getProductSharUrl(
        branchID: Long,
        productID: String,
        productType: ProductType
    ): Flow<NetworkResult<String>> = flow {
        // Error and success handling match the branch variant.
        remoteSource.getShareUrl(
            GetDeepLinkRequestDto(
                environmentKey,
                "https://shop.example/",
                "https://shop.example/",
                "product?branchId=$branchID&productId=$productID&productType=${productType.name.lowercase()}",
                "product?branchId=$branchID&productId=$productID&productType=${productType.name.lowercase()}",
                true,
                "Share Product",
                "",
                "https://shop.example/"
            )
        ).catch { err ->
            this@flow.emit(
                NetworkResult.NetworkResultFactory.error(ErrorMapper.map(err))
            )
        }.collect { deepLink ->
            emit(NetworkResult.NetworkResultFactory.success(mapper.toDeepLink(deepLink)))
        }
    }

}
