/*
 * Callback contract with one refresh method for an implementer to reload its content.
 */
package com.welrora.shanghaibags.newly.refresh;

public interface RefreshSon2 {
    void refresh();
}
