/*
 * Converts one favourite regular menu item into the CartMenuItems entity the cart works with. The
 * unit price is rebuilt by adding each option's extra price to the base price. The saved size,
 * package, choices and option values become the selected ones, and the variant offers just that
 * size. FavouriteOrderDetails calls toCartMenuItems once per item, and equals and hashCode compare
 * all twelve fields.
 */
package net.fendevik.cart.v2.domain.model

import net.fendevik.addtocart.domain.entities.CartMenuItems
import net.fendevik.addtocart.domain.entities.JahazMenu
import net.fendevik.addtocart.domain.entities.MenuItemDetailsV2
import net.fendevik.addtocart.domain.entities.Package
import net.fendevik.addtocart.domain.entities.Size

class FendevikItem(

    private val favoriteChoices: List<FavoriteChoice>,

    private val currency: String,

    private val imageUrl: String,

    private val itemName: String,

    private val options: List<FendevikItemOption>,

    private val packageName: String,

    private val price: Double,

    private val quantity: Int,

    private val sizeDesc: String,

    private val variantTypeDesc: String,

    private val status: String,

    private val variantId: Int,
) {

    fun toCartMenuItems(): CartMenuItems {

        // Shadows the price field. It starts from the base price and adds each option's addedPrice
        // in list order: base 5.0 with options of 1.0 and 0.5 gives 6.5, and with no options it
        // stays 5.0. Quantity is not multiplied in, so this is a unit price.
        val price: Double = options.fold(price) { acc, fendevikItemOption ->
            acc + fendevikItemOption.getAddedPrice()
        }
        // A blank packageName gives a Size with no packages, both in sizes and in selectedSize.
        // selectedPackage, however, is always built from variantId and packageName, even when the
        // name is blank.
        return CartMenuItems(
            quantity = quantity,
            itemPrice = price,
            currency = currency,
            menuItemDetails = MenuItemDetailsV2(
                description = itemName,
                image = imageUrl
            ),
            selectedMenuItemVariant = JahazMenu(
                variantTypeDesc = variantTypeDesc,
                sizes = ArrayList<Size>().apply {
                    // sizes holds exactly one Size, built the same way as selectedSize,
                    // so the favourite's variant is the only one offered.
                    add(
                        Size(
                            packages = if (packageName.isNotBlank()) arrayListOf(
                                Package(
                                    variantId = variantId,
                                    packageName = packageName
                                )
                            ) else arrayListOf(),
                            sizedesc = sizeDesc,
                        )
                    )
                }
            ),
            selectedSize = Size(
                packages = if (packageName.isNotBlank()) arrayListOf(
                    Package(
                        variantId = variantId,
                        packageName = packageName
                    )
                ) else arrayListOf(),
                sizedesc = sizeDesc,
            ),
            selectedPackage = Package(
                variantId = variantId,
                packageName = packageName
            ),
            selectedMenuItemChoice = favoriteChoices.map {
                // Choices keep their list order, and each becomes a Choice holding only id and
                // name.
                it.toChoice()
            },
            selectedVariantOptionValue = options.map {
                // Option values carry the same addedPrice that was already summed into itemPrice
                // above.
                it.toOptionValue()
            },
            status = status
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FendevikItem) return false

        if (favoriteChoices != other.favoriteChoices) return false
        if (currency != other.currency) return false
        if (imageUrl != other.imageUrl) return false
        if (itemName != other.itemName) return false
        if (options != other.options) return false
        if (packageName != other.packageName) return false
        // compareTo is used instead of == so equality agrees with Double.hashCode: NaN equals NaN,
        // and 0.0 differs from -0.0.
        if (price.compareTo(other.price) != 0) return false
        if (quantity != other.quantity) return false
        if (sizeDesc != other.sizeDesc) return false
        if (variantTypeDesc != other.variantTypeDesc) return false
        if (status != other.status) return false
        if (variantId != other.variantId) return false

        return true
    }

    /**
     * Mixes exactly the fields that equals checks, using the usual 31 multiplier, so equal items
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = favoriteChoices.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + itemName.hashCode()
        result = 31 * result + options.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + quantity
        result = 31 * result + sizeDesc.hashCode()
        result = 31 * result + variantTypeDesc.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + variantId
        return result
    }

    override fun toString(): String {
        return "FendevikItem(favoriteChoices=$favoriteChoices, currency=$currency, imageUrl=$imageUrl, itemName=$itemName, options=$options, packageName=$packageName, price=$price, quantity=$quantity, sizeDesc=$sizeDesc, variantTypeDesc=$variantTypeDesc, status=$status, variantId=$variantId)"
    }
}
