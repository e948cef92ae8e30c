package net.fendevik.feature.menu

/** A category as the category tabs show it: only its id and name. */
class CategoryInfo(val categoryId: String, val categoryName: String)
