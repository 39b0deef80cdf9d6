/*
 * Stand-in for the colour picker library, which no registry serves: its listener, under the
 * library's obfuscated names. See README.
 */
package com.onegravity.colorpicker;

public interface c {
    /**
     * The picker dialog closed.
     */
    void b();

    /**
     * The picked color changed.
     */
    void e(int color);
}
