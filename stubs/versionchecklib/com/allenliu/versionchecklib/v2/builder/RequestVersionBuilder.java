// Stand-in for the VersionCheckLib (com.allenliu.versionchecklib.v2): names the URL that answers with the latest version.
package com.allenliu.versionchecklib.v2.builder;

import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

public class RequestVersionBuilder {
    private String url;

    public RequestVersionBuilder setRequestUrl(String requestUrl) {
        url = requestUrl;
        return this;
    }

    public DownloadBuilder request(RequestVersionListener listener) {
        return new DownloadBuilder(url, listener);
    }
}
