package com.fr.regist;

import com.fr.event.Event;

/**
 * Stand-in for the maker's licence events: CHANGED fires when a licence is loaded or removed
 * (never, in this build).
 */
public enum LicenseEvent implements Event {
    CHANGED
}
