package com.zenrara.core.utilities

/**
 * DeviceInfo always reports ANDROID on this platform.
 */
enum class OSType {
    // iOS
    IOS,

    // Android
    ANDROID
}
