// Stand-in for the emoji library (com.ezreal.emojilibrary): one emoji and the "[name]" token that stands for it in text.
package com.ezreal.emojilibrary;

public class EmojiBean {
    private final String name, emoji;

    EmojiBean(String name, String emoji) {
        this.name = name;
        this.emoji = emoji;
    }

    /** The token written into text, e.g. "[微笑]". */
    public String getEmojiName() {
        return "[" + name + "]";
    }

    public String getEmoji() {
        return emoji;
    }
}
