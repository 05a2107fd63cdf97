package com.norsaren.apple.bloodline.utils.Team;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Bit flags in a recent contact's tag (e.g. 1 = pinned to the top). Callers save the contact.
 */
public class CommonUtil {

    public static void addTag(RecentContact recent, long tag) {
        recent.setTag(recent.getTag() | tag);
    }

    public static void removeTag(RecentContact recent, long tag) {
        recent.setTag(recent.getTag() & ~tag);
    }

    public static boolean isTagSet(RecentContact recent, long tag) {
        return (recent.getTag() & tag) == tag;
    }
}
