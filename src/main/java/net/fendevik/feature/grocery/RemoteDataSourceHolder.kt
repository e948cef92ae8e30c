/*
 * Keeps a GroceryCache together with a CoroutineDispatcher in one object.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.CoroutineDispatcher

class RemoteDataSourceHolder(
  val remote: GroceryCache,
  val ioDispatcher: CoroutineDispatcher
)
