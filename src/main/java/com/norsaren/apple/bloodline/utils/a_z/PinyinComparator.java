package com.norsaren.apple.bloodline.utils.a_z;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders by index letter A-Z, rows without a letter last; rows with the same letter by name in
 * Chinese (pinyin) order.
 */
public class PinyinComparator implements Comparator<ContactSortModel> {

    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(ContactSortModel o1, ContactSortModel o2) {
        String l1 = letter(o1);
        String l2 = letter(o2);
        if (!l1.equals(l2)) {
            if (l1.isEmpty()) {
                return 1;
            }
            if (l2.isEmpty()) {
                return -1;
            }
            return l1.compareTo(l2);
        }
        String n1 = o1.getName() == null ? "" : o1.getName();
        String n2 = o2.getName() == null ? "" : o2.getName();
        return collator.compare(n1, n2);
    }

    private static String letter(ContactSortModel model) {
        String s = model.getSortLetters();
        return s != null && s.matches("[A-Z]") ? s : "";
    }
}
