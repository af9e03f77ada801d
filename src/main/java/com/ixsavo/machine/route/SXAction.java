/*
 * Actions that RouteController turns into frames; SXActionDefault has no frame in either mode.
 */
package com.ixsavo.machine.route;

public enum SXAction {
    SXActionDefault,
    SXActionLeft,
    SXActionRight,
    SXActionFront,
    SXActionBack,
    SXActionUp,
    SXActionDown,
    SXActionFetch,
    SXActionFetchA,
    SXActionFetchB;
}
