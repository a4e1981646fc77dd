package app.data

class CacheEntry<T>(val data: T, val timestamp: Long) {

    val cacheTimeout: Long = 3600000
    var isValid: Boolean = true

    /** Returns the data while it is younger than [cacheTimeout] and still valid, else null. */
    fun getIfFresh(now: Long): T? {
        // An age exactly equal to cacheTimeout counts as expired, so timestamp 1000 with now
        // 3601000 returns null.
        return if ((now - timestamp) >= cacheTimeout || !isValid) {
            null
        } else {
            timber.log.Timber.d("")
            return  data
        }
    }
}
