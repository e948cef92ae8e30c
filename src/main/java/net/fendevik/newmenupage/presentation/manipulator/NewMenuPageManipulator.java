/*
 * Declares a method-free interface whose nested final implementation can only be reached through
 * its single static INSTANCE.
 */
package net.fendevik.newmenupage.presentation.manipulator;

public interface NewMenuPageManipulator {
    /**
     * Default manipulator instance.
     */
    public static final class DefaultManipulator implements NewMenuPageManipulator {
        /**
         * Singleton instance.
         */
        public static final DefaultManipulator INSTANCE = new DefaultManipulator();

        /**
         * Private, so INSTANCE stays the only object outside reflection.
         */
        private DefaultManipulator() {
        }
    }
}
