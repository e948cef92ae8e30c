package com.zenrara.core.navigation.navtype

import com.zenrara.branches.domain.model.ProductType
import com.zenrara.branches.presentation.data.BranchesViewState
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

// Nav types of the shop's enum arguments, as compose-destinations 1.10.2 generates them.
val shippingTypeNavType = DestinationsEnumNavType(BranchesViewState.ShippingType::class.java)

val productTypeNavType = DestinationsEnumNavType(ProductType::class.java)
