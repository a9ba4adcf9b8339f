/*
 * Keeps one serialized RxRelay per event class, so everything that asks for the same class shares
 * one stream. The kind of relay is picked from relayType only when a class is first requested, so
 * changing relayType later leaves existing relays as they are.
 */
package app.base.lib.component.bus;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.ReplayRelay;

import java.util.HashMap;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.Relay;

public class EventBus {
    /**
     * Set to 0 by the constructor, so new classes get publish relays unless this is changed before
     * their first request.
     */
    public byte relayType;
    public HashMap<Class<?>, Relay<Object>> relays;

    public EventBus() {
        this.relayType = 0;
        this.relays = new HashMap();
    }

    // One relay per event class, created on first use
    public <T> Observable<T> ofType(Class<T> clazz) {
        Relay<Object> relay;
        if (this.relays.containsKey(clazz)) {
            relay = this.relays.get(clazz);
        } else {
            relay = createRelay(this.relayType);
            this.relays.put(clazz, relay);
        }
        // The relay holds Object, so ofType filters items and casts them to clazz; instances of
        // subclasses also pass.
        return relay.ofType(clazz);
    }

    // 0: publish, 1: behavior, 2: replay, anything else: null
    public final Relay<Object> createRelay(Byte bus_type) {
        if (bus_type == 0) {
            // toSerialized lets several threads push to the same relay without breaking
            // subscribers' serial delivery.
            return PublishRelay.create().toSerialized();
        }
        if (bus_type == 1) {
            return BehaviorRelay.create().toSerialized();
        }
        if (bus_type == 2) {
            return ReplayRelay.create().toSerialized();
        }
        return null;
    }
}
