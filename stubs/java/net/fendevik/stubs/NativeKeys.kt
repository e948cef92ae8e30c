// Stand-in for the app's JNI key libraries (libcore-network, libcore-flagvent, libcore-utils and
// libnative-lib), which are not in the repository: their functions hand out the app's keys. Here a
// key is a value that only names it ("core-network:authorizationToken"), and loading one of these
// libraries succeeds without a native file.
package net.fendevik.stubs

object NativeKeys {
    private val libraries = setOf("core-network", "core-flagvent", "core-utils", "native-lib")

    /** What System.loadLibrary does for these libraries; any other name is missing, as there. */
    @JvmStatic
    fun loadLibrary(library: String) {
        if (library !in libraries) throw UnsatisfiedLinkError("no $library in java.library.path")
    }

    /** The key [key] of [library], as its native function returns it (bytes of the text). */
    @JvmStatic
    fun key(library: String, key: String): ByteArray = "$library:$key".toByteArray(Charsets.UTF_8)
}
