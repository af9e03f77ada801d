package com.zennetro.three.bus;

import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.RxBus;

/**
 * The app's one event bus.
 */
public class BusProvider {

    public static Bus getInstance() {
        // RxBus.get() returns one shared bus, so every caller sees the same events.
        return RxBus.get();
    }
}
