/* Stand-in for Pikolo's listener (not served here), with the one member the app calls. */
package com.madrapps.pikolo.listeners;

public abstract class SimpleColorSelectionListener {
    public void onColorSelected(int color) {
    }
}
