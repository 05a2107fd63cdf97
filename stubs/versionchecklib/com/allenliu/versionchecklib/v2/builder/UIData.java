// Stand-in for the VersionCheckLib (com.allenliu.versionchecklib.v2): what the update dialog shows and where the new APK is.
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
    private String title, content, downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String t) {
        title = t;
        return this;
    }

    public UIData setContent(String c) {
        content = c;
        return this;
    }

    public UIData setDownloadUrl(String url) {
        downloadUrl = url;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
