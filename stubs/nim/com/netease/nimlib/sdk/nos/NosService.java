// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): in-process, in-memory replacement of the API the app calls.
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.InvocationFuture;

import java.io.File;

public interface NosService {
    InvocationFuture<String> upload(File file, String mimeType);
}
