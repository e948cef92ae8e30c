package net.fendevik.tablereservation.ui.screens

// Default per-item value for the date list: always null.
object ChooseDateKeyLambda : (Any?) -> Nothing? {
    /**
     * The argument is ignored; the Nothing? return type allows only null.
     */
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
