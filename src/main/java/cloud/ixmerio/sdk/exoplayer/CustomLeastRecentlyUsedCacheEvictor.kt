package cloud.ixmerio.sdk.exoplayer

import androidx.media3.common.C
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheEvictor
import androidx.media3.datasource.cache.CacheSpan
import java.util.TreeSet

/**
 * A {@link CacheEvictor} that evicts least recently used {@link CacheSpan}s
 * in order to keep the cache size below a specified maximum.
 */
class CustomLeastRecentlyUsedCacheEvictor(private val maxCacheBytes: Long) : CacheEvictor {

    /**
     * Oldest touch time sorts first; equal timestamps fall back to CacheSpan's own order, so
     * distinct spans are not dropped by the TreeSet as duplicates.
     */
    companion object {
        private fun compareByPosition(h1: CacheSpan, h2: CacheSpan): Int {
            val position1 = h1.lastTouchTimestamp
            val position2 = h2.lastTouchTimestamp

            return if (position1 - position2 == 0L) h1.compareTo(h2) else if (position1 < position2) -1 else 1
        }
    }
    private val spans = TreeSet<CacheSpan>(Comparator { lhs, rhs ->
        compareByPosition(lhs, rhs)
    })

    private var currentBytes:Long = 0

    /**
     * The set is keyed on the touch time, so the old span must be removed before the new one is
     * added to keep the order right.
     */
    override fun onSpanTouched(cache: Cache, oldSpan: CacheSpan, newSpan: CacheSpan) {
        onSpanRemoved(cache, oldSpan)
        onSpanAdded(cache, newSpan)
    }

    override fun onSpanAdded(cache: Cache, span: CacheSpan) {

        spans.add(span)
        // currentBytes is the total length of the spans held in the set.
        currentBytes += span.length
        // 캐쉬 용량 넘지 않는지 체크.
        evictCache(cache, 0);
    }

    /**
     * Returning true makes the cache report touches, which keeps the recency order current.
     */
    override fun requiresCacheSpanTouches(): Boolean {
        return true
    }

    override fun onStartFile(cache: Cache, key: String, position: Long, length: Long) {
        // 만약 전체 데이터 소스가 -1로 나온다면 evictCache를 하지 않음.
        if (length == C.LENGTH_UNSET.toLong()) {
            return
        }
        // Makes room for the incoming file before it is written.
        evictCache(cache, length)
    }

    override fun onSpanRemoved(cache: Cache, span: CacheSpan) {
        spans.remove(span)
        currentBytes -= span.length
    }
    override fun onCacheInitialized() {
    }

    private fun evictCache(cache: Cache, requiredSpace: Long) {
        // Eviction runs on the calling thread, so space is freed before this returns.
        run {
            while (currentBytes + requiredSpace > maxCacheBytes && spans.isNotEmpty()) {

                // The first span is the least recently touched.
                val current =  spans.first()
                cache.removeSpan(current)
            }
        }
    }
}
