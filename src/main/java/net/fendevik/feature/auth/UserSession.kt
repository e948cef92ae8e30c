/*
 * Only timestamp and username are kept as properties; imei and name are not.
 */
package net.fendevik.feature.auth

class UserSession(imei: String, name: String, val timestamp: Long, val username: String)
