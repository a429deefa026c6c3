package pool

/**
 * Pool of up to maxPoolSize references handed out last-in, first-out; mode decides whether
 * duplicate adds are checked.
 */
class SimpleObjectPool(maxPoolSize: Int, val mode:Int) : androidx.core.util.Pools.Pool<Any> {

    // Validate the size is > 0
    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
    }

    // Element storage
    val items: Array<Any?> = arrayOfNulls(maxPoolSize)

    // The number of instances that are in the pool currently
    var size: Int = 0

    /**
     * Returns an instance from the pool if available or null if the pool is empty
     */
    override fun acquire(): Any? {
        if(size>0){
            size--
            val result:Any?=items[size]
            // Clearing the slot means the pool holds no reference to an instance it has handed
            // out.
            items[size]=null
            return result
        }
        return null
    }

    /**
     * Add an element to the pool if the pool is not full
     * @param instance the element to add
     * @return `true` if the element was added or `false` if the pool is full
     */
    override fun release(instance: Any): Boolean {
        // Any mode other than 0 rejects an instance that is already pooled
        if(mode != 0){
            // Linear scan over the filled slots only; mode 0 skips it, so the same instance can be
            // pooled twice.
            for (i in 0..< size) {
                if (items[i] === instance) {
                    throw IllegalStateException(
                        "Already in the pool!"
                    )
                }
            }
        }
        // The duplicate check runs before this, so a full pool still throws on a duplicate.
        // Otherwise a full pool drops the instance and returns false.
        if(size < items.size){
            items[size]=instance
            size++
            return true
        }
        return false
    }
}
