package cache

/**
 * How a request may use caches: [noStore] keeps it out of them, [maxAgeZero] asks for a fresh copy.
 */
class CacheSettings {
    var enabled: Boolean = false
    var noStore: Boolean = false
    var maxAgeZero: Boolean = false
}
