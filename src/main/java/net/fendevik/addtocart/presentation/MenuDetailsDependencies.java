/*
 * Declares an empty abstract class with no fields or methods.
 */
package net.fendevik.addtocart.presentation;

public abstract class MenuDetailsDependencies {
}
