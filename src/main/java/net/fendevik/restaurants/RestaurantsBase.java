/*
 * Empty abstract base type with no fields, methods or behavior of its own.
 */
package net.fendevik.restaurants;

public abstract class RestaurantsBase {
}
