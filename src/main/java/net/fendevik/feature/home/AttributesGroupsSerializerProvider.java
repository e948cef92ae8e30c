/*
 * Returns the KSerializer from CategoryNavigationType's cached serializer, reading its getValue()
 * result and casting it.
 */
package net.fendevik.feature.home;

import kotlinx.serialization.KSerializer;

import net.fendevik.feature.home.presentation.data.attributesGroupsByType.CategoryNavigationType;

public final class AttributesGroupsSerializerProvider {
    public final KSerializer serializer() {
        return (KSerializer) CategoryNavigationType.getCachedSerializer().getValue();
    }
}
