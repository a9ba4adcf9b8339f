/*
 * Checks that EventBus keeps one relay per event class, shared by every ofType call for that
 * class. It also checks that relayType 1 gives a relay that replays the last event to a subscriber
 * that comes later.
 */
package app.base.lib.component.bus

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class EventBusTest {
    @Test
    fun eachEventClassHasOneRelayThatReachesItsSubscribers() {
        val bus = EventBus()
        val seen = mutableListOf<String>()
        bus.ofType(String::class.java).subscribe { seen += it }
        bus.ofType(String::class.java).subscribe { seen += "again $it" }
        // One push into the shared relay reaches both subscribers, in subscription order.
        bus.relays[String::class.java]!!.accept("{\"name\":\"toRoot\"}")
        assertEquals(listOf("{\"name\":\"toRoot\"}", "again {\"name\":\"toRoot\"}"), seen)
        assertSame(bus.relays[String::class.java], bus.relays.values.single())
    }

    @Test
    fun theRelayKindFollowsRelayType() {
        val bus = EventBus().apply { relayType = 1 }
        bus.ofType(String::class.java)
        bus.relays[String::class.java]!!.accept("last")
        val seen = mutableListOf<String>()
        bus.ofType(String::class.java).subscribe { seen += it }
        assertEquals(listOf("last"), seen)
    }
}
