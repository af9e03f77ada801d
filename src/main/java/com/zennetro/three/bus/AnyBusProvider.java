package com.zennetro.three.bus;

import com.hwangjr.rxbus.Bus;

/**
 * The same bus as BusProvider.
 */
public class AnyBusProvider {

    public static Bus getInstance() {
        // Returns the same object as BusProvider, so posts reach subscribers registered through
        // either.
        return BusProvider.getInstance();
    }
}
