package com.zenrara.location.common

/** The user has not let the app read the device's location. */
class LocationPermissionNotGrantedException : Exception("Location permission not granted")
