package com.zenrara

import java.lang.reflect.Proxy

/**
 * A screen's callbacks of interface [T] that record each call in [calls] as its name and arguments joined by spaces.
 * equals and hashCode are the proxy's own identity: Compose compares the callbacks when a composable taking them
 * recomposes.
 */
inline fun <reified T> recordingProxy(calls: MutableList<String>): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args!![0]
            "hashCode" -> System.identityHashCode(proxy)
            else -> { calls += listOf(method.name, *(args ?: emptyArray())).joinToString(" "); null }
        }
    } as T
