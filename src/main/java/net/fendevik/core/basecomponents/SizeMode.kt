/*
 * Two size options: Wrap or Expand.
 */
package net.fendevik.core.basecomponents

enum class SizeMode{
    Wrap,
    Expand
}
