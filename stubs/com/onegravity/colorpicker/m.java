/*
 * Stand-in for the colour picker library, which no registry serves: ties a listener to a picker
 * dialog, under the library's obfuscated names. See README.
 */
package com.onegravity.colorpicker;

import java.util.HashMap;
import java.util.Map;

public class m {
    private static final Map<Integer, c> listeners = new HashMap<>();

    /**
     * Sends the changes and the closing of the dialog with this id to the listener.
     */
    public static void c(int id, c listener) {
        listeners.put(id, listener);
    }

    static c listener(int id) {
        return listeners.get(id);
    }
}
