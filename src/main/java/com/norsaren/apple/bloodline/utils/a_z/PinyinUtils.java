package com.norsaren.apple.bloodline.utils.a_z;

import java.text.Collator;
import java.util.Locale;

/**
 * Pinyin initials without a pinyin dictionary: a Chinese character is placed among the first
 * characters of each initial by the Chinese (pinyin-ordered) collator, e.g. "张三" gives "ZS".
 */
public class PinyinUtils {

    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    // For each letter above, the first character of that initial in pinyin order.
    private static final String BOUNDARIES = "吖八嚓咑妸发旮铪丌咔垃妈拏噢妑七呥仨他屲夕丫帀";
    private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

    /**
     * Each Chinese character is replaced by its upper-case initial; other characters are kept.
     */
    public static String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c >= '\u4e00' && c <= '\u9fa5' ? initial(c) : c);
        }
        return sb.toString();
    }

    private static synchronized char initial(char c) {
        String s = String.valueOf(c);
        for (int i = BOUNDARIES.length() - 1; i >= 0; i--) {
            if (COLLATOR.compare(s, BOUNDARIES.substring(i, i + 1)) >= 0) {
                return LETTERS.charAt(i);
            }
        }
        return c;
    }
}
