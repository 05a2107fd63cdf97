package com.norsaren.apple.bloodline.shared.Logimag;

/**
 * EventBus event that closes the image screen.
 */
public class ZoomBus {
}
