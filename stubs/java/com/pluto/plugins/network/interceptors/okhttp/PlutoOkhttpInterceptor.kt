// Stand-in for Pluto's OkHttp network interceptor (com.androidpluto.plugins:network-interceptor-okhttp),
// which the registry does not serve: a debug tool that shows the app's calls in the Pluto screen.
// Without its network plugin there is nowhere to show them, so calls pass through unchanged.
package com.pluto.plugins.network.interceptors.okhttp

import okhttp3.Interceptor
import okhttp3.Response

object PlutoOkhttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
