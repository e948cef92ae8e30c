/*
 * Declares an empty final class with no fields or methods.
 */
package net.fendevik.feature.home.presentation.data.attributesGroupsByType;

public final class AttributesGroupsByTypeRegistry {}
