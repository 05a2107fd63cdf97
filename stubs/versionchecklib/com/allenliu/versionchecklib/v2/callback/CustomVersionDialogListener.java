// Stand-in for the VersionCheckLib (com.allenliu.versionchecklib.v2): makes the update dialog; its view R.id.versionchecklib_version_dialog_commit starts the download.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
