/*
 * Checks SimpleObjectPool with room for two objects. It should hand out the last released object
 * first, refuse a third release with false and return null when empty. When built with 1 as its
 * second argument, it should throw on a second release of a held object. It should reject
 * capacities 0 and -1.
 */
package pool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SimpleObjectPoolTest {

    @Test
    public void poolHandsOutLastReleasedAndRefusesWhenFullDuplicateOrSizeless() {
        Object a = new Object(), b = new Object(), c = new Object();
        SimpleObjectPool pool = new SimpleObjectPool(2, 0);
        assertNull(pool.acquire());
        assertTrue(pool.release(a));
        assertTrue(pool.release(b));
        assertFalse(pool.release(c));
        assertSame(b, pool.acquire());
        assertSame(a, pool.acquire());
        assertNull(pool.acquire());

        SimpleObjectPool checked = new SimpleObjectPool(2, 1);
        assertTrue(checked.release(a));
        assertThrows(IllegalStateException.class, () -> checked.release(a));

        assertThrows(IllegalArgumentException.class, () -> new SimpleObjectPool(0, 0));
        assertThrows(IllegalArgumentException.class, () -> new SimpleObjectPool(-1, 1));
    }
}
