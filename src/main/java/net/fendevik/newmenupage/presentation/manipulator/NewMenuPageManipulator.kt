/*
 * The manipulator of the menu page, with its single case, DefaultManipulator.
 */
package net.fendevik.newmenupage.presentation.manipulator

sealed interface NewMenuPageManipulator {
    /**
     * Default manipulator instance.
     */
    data object DefaultManipulator : NewMenuPageManipulator
}
