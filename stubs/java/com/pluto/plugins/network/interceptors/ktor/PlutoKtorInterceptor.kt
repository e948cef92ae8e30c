// Stand-in for Pluto's Ktor network interceptor (com.androidpluto.plugins:network-interceptor-ktor),
// which the registry does not serve: a debug tool that shows the app's calls in the Pluto screen.
// Without its network plugin there is nowhere to show them, so calls pass through unchanged.
package com.pluto.plugins.network.interceptors.ktor

import io.ktor.client.plugins.api.createClientPlugin

val PlutoKtorInterceptor = createClientPlugin("PlutoKtorInterceptor") {}
