/*
 * getInstance gives the one shared tracker, event(name) starts an Event, params attaches its map
 * and send writes both through LogHelper.d. send walks the map that params set, so params comes
 * first. Values are written as given, so a caller encodes them beforehand.
 */
package com.up.ads.core.util;

import com.up.ads.tool.LogHelper;

import java.util.Map;

/**
 * Writes each event, its name and its params as a URL query, as one line of the log.
 */
public class EventTracker {

    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public Event event(String name) {
        return new Event(name);
    }

    public static class Event {
        private final String name;
        private Map<String, String> params;

        private Event(String name) {
            this.name = name;
        }

        public Event params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public void send() {
            StringBuilder line = new StringBuilder("event ").append(name);
            // The first pair gets '?' and each later one '&': X with {a=1, b=2} logs "event
            // X?a=1&b=2", in the map's iteration order.
            char separator = '?';
            for (Map.Entry<String, String> param : params.entrySet()) {
                line.append(separator).append(param.getKey()).append('=').append(param.getValue());
                separator = '&';
            }
            LogHelper.d(line.toString());
        }
    }
}
