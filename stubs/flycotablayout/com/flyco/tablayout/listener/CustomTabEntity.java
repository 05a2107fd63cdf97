// Stand-in for the FlycoTabLayout library (com.flyco.tablayout): one tab's title and icons (0 for none).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
