/*
 * Lifecycle states a transfer reports through FileCallback.onState.
 */
package com.norsaren.apple.bloodline.net.net.state;

public enum State {
    SUCCESS,
    ERROR,
    CANCEL,
    PAUSE,
    WAITING,
    WORKING
}
