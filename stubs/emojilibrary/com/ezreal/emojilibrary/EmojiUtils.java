// Stand-in for the emoji library (com.ezreal.emojilibrary): the emoji set, and turning "[name]" tokens into emoji.
package com.ezreal.emojilibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtils {
    private static final String[] TABLE = {
            "微笑", "😊", "大笑", "😄", "偷笑", "🤭", "哈哈", "😂", "可爱", "😋", "色", "😍", "亲亲", "😘",
            "得意", "😎", "害羞", "😳", "调皮", "😜", "惊讶", "😮", "流泪", "😢", "大哭", "😭", "生气", "😠",
            "发怒", "😡", "尴尬", "😅", "疑问", "🤔", "嘘", "🤫", "晕", "😵", "睡", "😴", "难过", "😞",
            "无语", "😑", "鄙视", "😒", "吐", "🤮", "再见", "👋", "强", "👍", "弱", "👎", "握手", "🤝",
            "鼓掌", "👏", "抱拳", "🙏", "胜利", "✌", "OK", "👌", "爱心", "❤", "心碎", "💔", "玫瑰", "🌹",
            "凋谢", "🥀", "礼物", "🎁", "蛋糕", "🎂", "太阳", "☀", "月亮", "🌙", "红包", "🧧", "庆祝", "🎉"};
    private static final Pattern TOKEN = Pattern.compile("\\[[^\\[\\]]+\\]");
    static final List<EmojiBean> EMOJIS = new ArrayList<>();
    private static final Map<String, String> BY_TOKEN = new HashMap<>();

    static {
        for (int i = 0; i < TABLE.length; i += 2) {
            EmojiBean bean = new EmojiBean(TABLE[i], TABLE[i + 1]);
            EMOJIS.add(bean);
            BY_TOKEN.put(bean.getEmojiName(), bean.getEmoji());
        }
    }

    /** Draws an emoji in place of its token, so the text (and its length) stays as typed. */
    private static class EmojiSpan extends ReplacementSpan {
        private final String emoji;
        private final float size;

        EmojiSpan(String emoji, float size) {
            this.emoji = emoji;
            this.size = size;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            float old = paint.getTextSize();
            paint.setTextSize(size);
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            int width = (int) Math.ceil(paint.measureText(emoji));
            paint.setTextSize(old);
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            float old = paint.getTextSize();
            paint.setTextSize(size);
            canvas.drawText(emoji, x, y, paint);
            paint.setTextSize(old);
        }
    }

    public static SpannableString text2Emoji(Context context, String text, float textSize) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        Matcher m = TOKEN.matcher(s);
        while (m.find()) {
            String emoji = BY_TOKEN.get(m.group());
            if (emoji != null) {
                s.setSpan(new EmojiSpan(emoji, textSize), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }
}
