/*
 * Copies the current home state with three flags set from the tab type: the flag matching the tab
 * becomes true and the other two false. A tab type that matches none of them clears all three.
 */
package net.fendevik.feature.home

class FilterUpdateLambda(
    private val filterHolder: HomeStateHolder,
    private val tabType: AttributesGroupsType,
) {
    suspend operator fun invoke() {
        // Both the updater and the snapshot come from the same holder, and the copy keeps every
        // other field of that snapshot.
        val modifyState = filterHolder.updateState
        val state = filterHolder.getCurrentState()
        modifyState(
            state.copy(
                hasNoGrocery = tabType == AttributesGroupsType.GROCERY,
                hasNoCollection = tabType == AttributesGroupsType.COLLECTIONS,
                hasNoCuisine = tabType == AttributesGroupsType.CUISINES,
            ),
        )
    }
}
