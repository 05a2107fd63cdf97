// Stand-in for the VersionCheckLib (com.allenliu.versionchecklib.v2): reads the version answer; a non-null UIData means an update is offered.
package com.allenliu.versionchecklib.v2.callback;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {
    UIData onRequestVersionSuccess(String result);

    void onRequestVersionFailure(String message);
}
