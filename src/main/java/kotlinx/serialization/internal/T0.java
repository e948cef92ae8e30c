/*
 * Single-method interface returning a KSerializer for a given kotlin.reflect.d argument.
 */
package kotlinx.serialization.internal;

import kotlinx.serialization.KSerializer;

public interface T0 {
    KSerializer a(kotlin.reflect.d kClass);
}
