package com.norsaren.apple.bloodline.shared.AuroraPush;

import java.util.regex.Pattern;

/**
 * Removes HTML markup from push texts.
 */
public class HTMLSpirit {

    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
    private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");

    /**
     * Drops script and style blocks and every tag, and turns &amp;nbsp; into a space. Null gives "".
     */
    public static String stripHtml(String html) {
        if (html == null) {
            return "";
        }
        String text = SCRIPT.matcher(html).replaceAll("");
        text = STYLE.matcher(text).replaceAll("");
        text = TAG.matcher(text).replaceAll("");
        return text.replace("&nbsp;", " ").trim();
    }
}
