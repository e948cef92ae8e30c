package net.fendevik.core.util

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import net.fendevik.core.shareddomain.ApiErrorResponse
import net.fendevik.core.shareddomain.BaseErrorResponse
import net.fendevik.core.shareddomain.Outcome
import org.junit.Assert.assertEquals
import org.junit.Test

class DefaultPaginatorTest {

    @Test
    fun pagesAreLoadedWithTheNextKeyAndErrorsReported() = runBlocking {
        val loading = mutableListOf<Boolean>()
        val requestedKeys = mutableListOf<Int>()
        val pages = mutableListOf<Pair<List<String>, Int>>()
        val errors = mutableListOf<BaseErrorResponse>()
        val failure = ApiErrorResponse("Not Found", 404, "no more orders")
        var nextKey = 1

        val paginator = DefaultPaginator(
            initialKey = 1,
            onLoadUpdated = { loading += it },
            onRequest = { key ->
                requestedKeys += key
                if (key < 3) flowOf(Outcome.Empty, Outcome.Success(listOf("order$key"))) else flowOf(Outcome.Failure(failure))
            },
            getNextKey = { ++nextKey },
            onError = { errors += it },
            onSuccess = { items, key -> pages += items to key },
        )

        // Each page asks with the key the previous one gave; the callback gets the key for the page after.
        paginator.loadNextItems(this)
        kotlinx.coroutines.yield()
        paginator.loadNextItems(this)
        kotlinx.coroutines.yield()
        paginator.loadNextItems(this)
        kotlinx.coroutines.yield()

        assertEquals(listOf(1, 2, 3), requestedKeys)
        assertEquals(listOf(listOf("order1") to 2, listOf("order2") to 3), pages)
        assertEquals(listOf(failure), errors)
        // Loading shows when a page is asked for and while it is empty, and clears on its result.
        assertEquals(listOf(true, true, false, true, true, false, true, false), loading)
    }
}
