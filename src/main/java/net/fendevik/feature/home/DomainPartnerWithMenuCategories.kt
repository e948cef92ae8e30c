/*
 * Pairs a partner restaurant with its menu categories and name; every field may be null.
 */
package net.fendevik.feature.home

import net.fendevik.core.ui.domain.model.restaurant.Restaurant

data class DomainPartnerWithMenuCategories(val categories: List<DomainCategory>?, val partner: Restaurant?, val partnerName: String?)
