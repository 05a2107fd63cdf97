package com.norsaren.apple.bloodline.shared.sensitve;

import android.content.Context;

import com.norsaren.apple.bloodline.App;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sensitive-word check. The words are read once from the asset WORDS_ASSET (UTF-8, one word per
 * line) into the tree of TreeGenerator; without that asset no word is found.
 */
public class FinderUtil {

    public static final String WORDS_ASSET = "sensitive_words.txt";
    private static Map<String, Map> tree;

    /**
     * The dictionary words that occur in text, in order of appearance.
     */
    public static Set<String> find(String text) {
        return new TextAnalysis().analysis(tree(), text);
    }

    /**
     * text with each of the given words marked as 【word】, longest words first.
     */
    public static String matcherSearchText(Context context, String text, Set<String> words) {
        if (text == null || words == null || words.isEmpty()) {
            return text;
        }
        List<String> sorted = new ArrayList<>(words);
        Collections.sort(sorted, (a, b) -> b.length() - a.length());
        StringBuilder regex = new StringBuilder();
        for (String word : sorted) {
            if (word.isEmpty()) {
                continue;
            }
            if (regex.length() > 0) {
                regex.append('|');
            }
            regex.append(Pattern.quote(word));
        }
        if (regex.length() == 0) {
            return text;
        }
        Matcher matcher = Pattern.compile(regex.toString()).matcher(text);
        return matcher.replaceAll("【$0】");
    }

    private static synchronized Map<String, Map> tree() {
        if (tree == null) {
            tree = new HashMap<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    App.getContext().getAssets().open(WORDS_ASSET), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (!line.isEmpty()) {
                        TreeGenerator.addWord2Tree(tree, line);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tree;
    }
}
