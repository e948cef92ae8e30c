/*
 * Enumerates three output kinds under a backticked type name that contains a dollar sign.
 */
package com.github.prirodor.awesomeqr

enum class `RenderResult$OutputType` {
    Still, GIF, Blend
}
