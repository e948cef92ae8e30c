/*
 * Fetches one menu item's details from the remote source and maps the nullable response into a
 * single GroceryItem2 wrapped in a ScreenMessage, which is emitted to the collector passed in. The
 * constructor fixes the item, branch and language, and each invocation makes one remote call
 * followed by one emit. Every missing field gets a default: strings and lists become empty, and
 * item and variant prices and amounts become 0.0. So a null content still yields an item with
 * blank values instead of failing.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector

/**
 * Captures the request parameters once so the instance can later be invoked as a suspend function
 * with only a collector.
 */
class MenuItemDetailsFetcher(
    private val dataSource: GroceryRemoteDependencies,
    private val itemId: String,
    private val branchId: String,
    private val languageCode: String,
) {
    /**
     * The emit comes after the remote call returns, so if fetchMenuItemDetails throws, the
     * exception reaches the caller and nothing is emitted.
     */
    suspend operator fun invoke(collector: FlowCollector<ScreenMessage>) {
        val response = dataSource.remote.fetchMenuItemDetails(itemId, branchId, languageCode = languageCode)

        // content may be null, and each field below is read through a safe call; a null content
        // gives itemPrice 0.0, an empty itemId and empty modifiers, variants and tags.
        val menuItemResponse = response.content

        // Read from the response but not carried into the mapped item.
        menuItemResponse?.isLiveOrder
        menuItemResponse?.isPickedUp
        menuItemResponse?.isScheduling
        menuItemResponse?.preparationTimeInMinutes
        response.statusCode

        // One message is emitted per invocation, carrying the mapped item and the response
        // message, or an empty string when message is null.
        collector.emit(
            ScreenMessage(
                GroceryItem2(
                    itemId = menuItemResponse?.itemId.orEmpty(),
                    itemDescription = menuItemResponse?.description.orEmpty(),
                    image = menuItemResponse?.image.orEmpty(),
                    itemName = menuItemResponse?.itemName.orEmpty(),
                    markAsIds =
                        menuItemResponse?.markAsIds ?: emptyList(),
                    itemPrice = menuItemResponse?.price ?: kotlin.run { 0.0 },
                    metadataHolder =
                        Amount(
                            menuItemResponse?.metadataHolder?.value ?: 0.0,
                        ),
                    modifiers =
                        menuItemResponse?.modifiers.orEmpty().map { modifier ->
                            modifier.toMenuItemDetails()
                        },
                    variants =
                        menuItemResponse?.variants.orEmpty().map { variants ->
                            variants.tags
                            // Each variant maps to a MenuItemSelection, while variants.tags above
                            // is read and discarded. variantOptionId prefers variantOptionId,
                            // falls back to varaintOptionId, then to empty: null and "v1" give
                            // "v1", and two nulls give "".
                            MenuItemSelection(
                                modifiers =
                                    variants.modifiers.orEmpty().map { modifier ->
                                        modifier.toMenuItemDetails()
                                    },
                                price = variants.price ?: kotlin.run { 0.0 },
                                priceDto =
                                    Amount(variants.priceDto?.value ?: kotlin.run { 0.0 }),
                                selectedOptionValues =
                                    variants.selectedOptionValues.orEmpty().map { selectedOptionValues ->
                                        ProductVariant(
                                            id =
                                                selectedOptionValues.id.orEmpty(),
                                            variantOptionId =
                                                selectedOptionValues.variantOptionId
                                                    ?: selectedOptionValues.varaintOptionId.orEmpty(),
                                            variantName =
                                                selectedOptionValues.variantName.orEmpty(),
                                            sizeId =
                                                selectedOptionValues.sizeId.orEmpty(),
                                            sizeName =
                                                selectedOptionValues.sizeName.orEmpty(),
                                            varaintOptionName =
                                                selectedOptionValues.varaintOptionName.orEmpty(),
                                            varaintOptionValueId =
                                                selectedOptionValues.varaintOptionValueId.orEmpty(),
                                            varaintOptionValueName =
                                                selectedOptionValues.varaintOptionValueName.orEmpty(),
                                        )
                                    },
                                id = variants.id.orEmpty(),
                                name = variants.name.orEmpty(),
                            )
                        },
                    tags =
                        menuItemResponse?.tags.orEmpty().map { it.toOptionGroup() },
                    variantOptions =
                        menuItemResponse?.variantOptions.orEmpty().map { variantOption ->
                            VariantOption(
                                variantOptionId = variantOption.variantOptionId.orEmpty(),
                                variantOptionName = variantOption.variantOptionName.orEmpty(),
                                variantOptionValues =
                                    variantOption.variantOptionValues.orEmpty().map { variantOptionValue ->
                                        variantOptionValue.calories
                                        // calories and quantity are read but dropped, and only
                                        // name and price reach VariantOptionValue; price here is
                                        // defaulted with orEmpty instead of 0.0.
                                        variantOptionValue.quantity
                                        VariantOptionValue(
                                            name = variantOptionValue.name.orEmpty(),
                                            price = variantOptionValue.price.orEmpty(),
                                        )
                                    },
                            )
                        },
                ),
                message = response.message.orEmpty(),
            ),
        )
    }
}
