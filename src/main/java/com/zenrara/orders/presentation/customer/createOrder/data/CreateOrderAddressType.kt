package com.zenrara.orders.presentation.customer.createOrder.data

import com.zenrara.address.domain.model.AddressDetails

/** The type of a delivery address picked while creating an order: the address book's own type. */
typealias CreateOrderAddressType = AddressDetails.AddressType
