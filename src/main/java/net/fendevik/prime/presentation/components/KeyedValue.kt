package net.fendevik.prime.presentation.components

import java.util.UUID

private class KeyedValue(val key: String = UUID.randomUUID().toString(), val value: Any?)
