/*
 * Holds a BranchMenu as content; message is accepted but not kept.
 */
package net.fendevik.feature.menu

class MessageContent(val content: BranchMenu, message: String)
