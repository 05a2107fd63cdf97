/*
 * Callback through which the launch presenter moves on to the main screen once its delay ends.
 */
package com.norsaren.apple.bloodline.shared.Genealogy.view;

public interface ILaunchView {
    void startMainActivity();
}
