// Stand-in for the Aliyun OSS bucket the app uploads to (PutObject) and for serving every stored file back on GET.
package apiserver;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

public class FileApi {
    /**
     * PutObject: PUT /bucket/key (path style) or PUT /key with the bucket in the Host name. The
     * object is kept under the path as sent, so both forms serve back.
     */
    static Object put(Store st, Req r) throws Exception {
        String key = r.path.substring(1);
        if (key.isEmpty()) {
            return ApiServer.fail("400", "object key missing");
        }
        st.files.put(key, new Store.Blob(r.body, r.header("Content-Type").isEmpty() ? type(key) : r.header("Content-Type")));
        String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(r.body)));
        r.ex.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
        r.ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
        r.send(200, "application/xml", new byte[0]);
        return null;
    }

    /** Serves an object by its key with or without a leading bucket segment (e.g. PUT /ancestry-images/a.jpg, GET /a.jpg); false when nothing is stored. */
    static boolean get(Store st, Req r) throws IOException {
        String key = r.path.substring(1);
        String bare = strip(key);
        Store.Blob b = st.files.get(key);
        if (b == null && bare != null) {
            b = st.files.get(bare);
        }
        for (Map.Entry<String, Store.Blob> e : st.files.entrySet()) {
            String s = strip(e.getKey());
            if (b == null && s != null && (s.equals(key) || s.equals(bare))) {
                b = e.getValue();
            }
        }
        if (b == null) {
            return false;
        }
        r.send(200, b.type, b.bytes);
        return true;
    }

    private static String strip(String key) {
        int i = key.indexOf('/');
        return i > 0 ? key.substring(i + 1) : null;
    }

    static String type(String name) {
        String t = URLConnection.guessContentTypeFromName(name);
        return t == null ? "application/octet-stream" : t;
    }
}
