/*
 * Wraps the profile endpoints of the remote source in cold flows, and each flow emits
 * NetworkResult values. The remote data goes through a mapper or a URL helper into a success
 * result. Failures go through ErrorMapper into an error result. The session store and local
 * storage are shared state. The user-profile call clears both when authentication fails. The
 * prime-status call reads and writes the "prime_status" cache, which that clearing also removes.
 */
package com.zenrara.profile.data.repository

import android.net.Uri
import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.ErrorMapper
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.profile.data.remote.dto.updateProfile.UpdateProfileRequestDto
import com.zenrara.profile.data.remote.source.ProfileRemoteImpl
import com.zenrara.profile.domain.mapper.CreateProfileMapper
import com.zenrara.profile.domain.mapper.MerchantProfileMapper
import com.zenrara.profile.domain.mapper.OrdersCountMapper
import com.zenrara.profile.domain.mapper.PrimeStatusMapper
import com.zenrara.profile.domain.mapper.toCreateProfileRequest
import com.zenrara.profile.domain.mapper.SanedMarketPlaceConfigMapper
import com.zenrara.profile.domain.mapper.UserCouponsMapper
import com.zenrara.profile.domain.mapper.UserProfileMapper
import com.zenrara.profile.domain.mapper.WalletBalanceMapper
import com.zenrara.profile.domain.model.CreateProfileRequest
import com.zenrara.profile.domain.model.PrimeStatus
import com.zenrara.profile.domain.model.SanedMarketPlaceConfig
import com.zenrara.profile.domain.repository.ProfileRepository
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.utils.JSON
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class ProfileRepositoryImpl : ProfileRepository {

  /**
   * Each dependency is created on first use, not when the repository is built.
   */
  private val sessionLocalStore by lazy { SessionLocalStoreImpl() }
  private val remoteSource by lazy { ProfileRemoteImpl() }
  private val localStorage by lazy { LocalStorage.instance }

  /**
   * Each mapper converts a remote DTO into a domain model before it is wrapped in a success
   * result.
   */
  private val createProfileMapper by lazy { CreateProfileMapper() }
  private val userProfileMapper by lazy { UserProfileMapper() }
  private val merchantProfileMapper by lazy { MerchantProfileMapper() }
  private val primeStatusMapper by lazy { PrimeStatusMapper() }

  private val userCouponsMapper by lazy { UserCouponsMapper() }
  private val sanedMarketPlaceConfigMapper by lazy { SanedMarketPlaceConfigMapper() }
  private val ordersCountMapper by lazy { OrdersCountMapper() }
  private val walletBalanceMapper by lazy { WalletBalanceMapper() }

  /**
   * The catch sits upstream of collect, so it turns only exceptions from the remote flow into an
   * error result. An exception thrown by the mapper inside collect is not caught here and reaches
   * the collector of this flow.
   */
  suspend fun createProfile(request: CreateProfileRequest) = flow {
    remoteSource
      .createProfile(request.toCreateProfileRequest())
      .catch { it -> emit(NetworkResult.error(ErrorMapper.map(it))) }
      .collect { emit(NetworkResult.success(createProfileMapper.map(it))) }
  }

  /**
   * This follows the same success and error shape as the other calls, with one addition: an
   * authentication failure also signs the user out locally before the error is emitted.
   */
  override suspend fun getUserProfile(forceRefresh: Boolean) = flow {
    remoteSource
      .getUserProfile(forceRefresh)
      .catch { it ->
        val error = ErrorMapper.map(it)
        // Only this error type triggers the cleanup below. Every other error type is emitted
        // without touching stored state.
        if (error is AuthenticationException) {
          // Session is no longer valid: clear stored credentials and user caches
          sessionLocalStore.isLoggedIn = false
          sessionLocalStore.accessToken = null
          sessionLocalStore.refreshToken = null
          sessionLocalStore.fullName = null
          sessionLocalStore.phoneNumber = null
          sessionLocalStore.setImage(null)
          localStorage.removeKeysContaining()
          localStorage.putString("wishlist_cache", null)
          localStorage.putString("recently_viewed_products", null)
          localStorage.putBoolean("user_dismiss_tamara_hint", null)
          localStorage.putBoolean("user_dismiss_prime_popup", null)
          // Removing the cached prime status means a later getPrimeStatus(fromCache = true) emits
          // nothing until a network fetch stores it again.
          localStorage.putString("prime_status", null)
        }
        // The error is emitted after the cleanup, so a collector that reacts to it already sees
        // the logged-out state.
        emit(NetworkResult.error(error))
      }
      .collect { emit(NetworkResult.success(userProfileMapper.map(it))) }
  }

  override suspend fun getPrimeStatus(fromCache: Boolean) = flow {
    // When the session store says the user is not logged in, the flow completes without emitting
    // anything, on both the cache path and the network path.
    if (!sessionLocalStore.isLoggedIn) return@flow
    if (fromCache) {
      val cached = localStorage.getString("prime_status")
      if (cached != null) {
        // If the cached JSON cannot be decoded, the failure is logged and the flow completes
        // empty. It does not fall back to the network.
        val status = try {
          JSON.decodeFromString<PrimeStatus>(cached)
        } catch (e: Exception) {
          cached.logError("Failed to serialize object", e)
          null
        }
        status?.let {
          emit(NetworkResult.success(it))
        }
      }
    } else {
      // The network path runs only when fromCache is false. Each result it receives overwrites the
      // cache.
      remoteSource
        .getPrimeStatus()
        .catch { emit(NetworkResult.error(ErrorMapper.map(it))) }
        .collect {
          val data = primeStatusMapper.map(it)
          // The mapped model is stored as JSON before the success is emitted. A collector that
          // reacts to the success will therefore find the cache already updated.
          localStorage.putString("prime_status", JSON.encodeToString(data))
          emit(NetworkResult.success(data))
        }
    }
  }

  /**
   * The response is emitted as received, with no mapper applied.
   */
  suspend fun updateProfile(request: UpdateProfileRequestDto) = flow {
    remoteSource
      .updateProfile(request)
      .catch { it -> emit(NetworkResult.error(ErrorMapper.map(it))) }
      .collect { emit(NetworkResult.success(it)) }
  }

  suspend fun getUserCoupons() = flow {
    remoteSource
      .getUserCoupons()
      .catch { it -> emit(NetworkResult.error(ErrorMapper.map(it))) }
      .collect { emit(NetworkResult.success(userCouponsMapper.map(it))) }
  }

  suspend fun getWalletBalance() = flow {
    remoteSource
      .getWalletBalance()
      .catch { it -> emit(NetworkResult.error(ErrorMapper.map(it))) }
      .collect { emit(NetworkResult.success(walletBalanceMapper.map(it))) }
  }

  suspend fun getMerchantProfile() = flow {
    remoteSource
      .getMerchantProfile()
      .catch { it -> emit(NetworkResult.error(ErrorMapper.map(it))) }
      .collect { emit(NetworkResult.success(merchantProfileMapper.map(it))) }
  }

  suspend fun getOrdersCount() = flow {
    remoteSource
      .getOrdersCount()
      .catch { it -> emit(NetworkResult.error(ErrorMapper.map(it))) }
      .collect { emit(NetworkResult.success(ordersCountMapper.map(it))) }
  }

  suspend fun getSanedMarketPlaceConfig() = flow {
    remoteSource
      .getSanedMarketPlaceConfig()
      .catch { it -> emit(NetworkResult.error(ErrorMapper.map(it))) }
      .collect { emit(NetworkResult.success(sanedMarketPlaceConfigMapper.map(it))) }
  }

  /**
   * The count is emitted as received, without a mapper.
   */
  suspend fun getSanedMarketPlaceShipmentsCount() = flow {
    remoteSource
      .getSanedMarketPlaceShipmentsCount()
      .catch { it -> emit(NetworkResult.error(ErrorMapper.map(it))) }
      .collect { emit(NetworkResult.success(it)) }
  }

  /**
   * The store's logoUrl is passed through ImageHelper with the STORE size, and the resolved URL
   * becomes the success value.
   */
  suspend fun getMerchantStoreLogo(storeId: Long) = flow {
    remoteSource
      .getMerchantStoreLogo(storeId)
      .catch { it -> emit(NetworkResult.error(ErrorMapper.map(it))) }
      .collect { emit(NetworkResult.success(ImageHelper().resolveUrl(it.logoUrl, ImageHelper.ImageSize.STORE))) }
  }

  /**
   * No network call is made here. The flow emits one success containing the config URL plus
   * tenant, language and token query parameters, read from the session store at collection time.
   * Only the access token goes through Uri.encode.
   */
  suspend fun getSanedMarketPlaceWebViewUrl(config: SanedMarketPlaceConfig) =
    flow { emit(NetworkResult.success("${config.url}?tenant=pik&lang=${sessionLocalStore.appLanguage}&token=${Uri.encode(sessionLocalStore.accessToken)}")) }
}
