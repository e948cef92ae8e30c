/*
 * Groups one main category's id, name, subcategories and the grid entries built from them, with
 * headerIndexMap alongside. equals and hashCode use all five fields, so two instances with equal
 * contents are equal and hash alike, as a data class would.
 */
package net.fendevik.feature.grocery

class MainCategoryContent(
	val categoryId: String,
	val categoryName: String,
	val subCategory: List<UISubCategory>,
	val subCategoryGridItems: List<GroceryBaseState>,
	val headerIndexMap: Map<Int, Int>,
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is MainCategoryContent) return false
		val otherContent = other

		if (categoryId != otherContent.categoryId) return false
		if (categoryName != otherContent.categoryName) return false
		if (subCategory != otherContent.subCategory) return false
		if (subCategoryGridItems != otherContent.subCategoryGridItems) return false
		if (headerIndexMap != otherContent.headerIndexMap) return false
		return true
	}
	override fun hashCode(): Int {
	// Each step multiplies by 31 before adding the next field's hash, so the field order changes
	// the result.
	var result = categoryId.hashCode()
	result = 31 * result + (categoryName.hashCode())
	result = 31 * result + (subCategory.hashCode())
	result = 31 * result + (subCategoryGridItems.hashCode())
	result = 31 * result + (headerIndexMap.hashCode())
	return result
}
	override fun toString(): String =
  "UIMainCategoryContent(categoryId=$categoryId, categoryName=$categoryName, subCategory=$subCategory, subCategoryGridItems=$subCategoryGridItems, headerIndexMap=$headerIndexMap)"
}
