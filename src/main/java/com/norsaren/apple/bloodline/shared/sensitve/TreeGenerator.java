/*
 * Builds the nested-map tree that TextAnalysis searches: each level maps one-character strings to
 * child maps, and the "^" key holds a map with the word under "v" and its length under "l".
 * Recursion creates missing nodes on the way down and puts each back into its parent on return.
 */
package com.norsaren.apple.bloodline.shared.sensitve;

import java.util.HashMap;
import java.util.Map;

public class TreeGenerator
{

	public static void addWord2Tree(Map<String, Map> treeTable, String word)
	{
		addWord2Tree(treeTable, word, 0);
	}

	private static Map<String, Map> addWord2Tree(Map<String, Map> treeRoot, String word, int deep)
	{
		String singleChar = null;
		
		// The "^" key marks the end of a complete word at this node
		if (deep == word.length()) {
			// Adding the same word again replaces this entry; an empty word puts "^" on the root.
			treeRoot.put("^", generateWordMap(word));
			return treeRoot;
		}
		
		singleChar = word.substring(deep, deep + 1);
		Map<String, Map> treeNext = treeRoot.get(singleChar);
		if (treeNext == null) {
			treeNext = new HashMap<String, Map>();
		}
		
		treeNext = addWord2Tree(treeNext, word, deep + 1);

		treeRoot.put(singleChar, treeNext);
		
		return treeRoot;
	}
	
	private static Map<String, Object> generateWordMap(String word)
	{
		Map<String, Object> wordGroup = new HashMap<String, Object>();
		
		wordGroup.put("v", word);
		wordGroup.put("l", word.length());
		
		return wordGroup;
	}
}
