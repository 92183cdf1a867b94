package com.ccclubs.lib.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts to the default EventBus, the same bus the base activity registers with.
 */
public class EventBusHelper {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
