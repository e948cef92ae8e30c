/*
 * Holds a product's id, name, price and Amount value.
 */
package net.fendevik.feature.grocery

class ProductSummary(val id:String,val metadataHolder:Amount,val name:String,val price:Double)
