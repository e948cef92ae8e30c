/*
 * Represents a protocol name with major and minor version numbers and offers five predefined
 * constants; two instances are equal when all three fields match.
 */
package io.ktor.http

class HttpProtocolVersion(
    val name: String,
    val major: Int,
    val minor: Int,
) {
    companion object {
        val HTTP_2_0: HttpProtocolVersion = HttpProtocolVersion("HTTP", 2, 0)
        val HTTP_1_1: HttpProtocolVersion = HttpProtocolVersion("HTTP", 1, 1)
        val HTTP_1_0: HttpProtocolVersion = HttpProtocolVersion("HTTP", 1, 0)
        val SPDY_3_0: HttpProtocolVersion = HttpProtocolVersion("SPDY", 3, 0)
        val QUIC_1_0: HttpProtocolVersion = HttpProtocolVersion("QUIC", 1, 0)
    }

    /**
     * For example, HTTP_1_1 prints as HTTP/1.1.
     */
    override fun toString(): String = "$name/$major.$minor"

    override fun equals(other: Any?): Boolean = this === other || other is HttpProtocolVersion &&
            name == other.name &&
            major == other.major &&
            minor == other.minor

    /**
     * Folds the fields in with multiplier 31; for major 1 and minor 1 the result is (h*31+1)*31+1,
     * where h is the hash of name.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + major
        result = 31 * result + minor
        return result
    }
}
