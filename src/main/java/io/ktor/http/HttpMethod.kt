/*
 * Models an HTTP method by its name string and offers seven predefined constants; equality and
 * hashing use only value, so HttpMethod("GET") equals Get.
 */
package io.ktor.http

class HttpMethod(
    val value: String,
) {
    companion object {
        val Get = HttpMethod("GET")
        val Post = HttpMethod("POST")
        val Put = HttpMethod("PUT")
        val Patch = HttpMethod("PATCH")
        val Delete = HttpMethod("DELETE")
        val Head = HttpMethod("HEAD")
        val Options = HttpMethod("OPTIONS")

        private val j: List<HttpMethod> =
            listOf(Get, Post, Put, Patch, Delete, Head, Options)
    }

    /**
     * The comparison is case-sensitive, so "get" and "GET" are not equal.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
        other is HttpMethod &&
        value == other.value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "HttpMethod(value=$value)"
}
