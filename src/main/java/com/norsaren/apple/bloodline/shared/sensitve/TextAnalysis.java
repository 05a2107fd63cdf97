/*
 * Finds, masks or wraps dictionary words in text using the nested-map tree built by TreeGenerator,
 * where each level maps one-character strings to child maps and "^" marks a word end holding the
 * word under "v". analysis collects every word starting at each position. replace and mark scan
 * left to right, take the longest word at each position via findMaxWord, and track covered text
 * with occupyCharIndex so overlapping matches merge. Null or whitespace-only text is returned
 * unchanged, or gives an empty set.
 */
package com.norsaren.apple.bloodline.shared.sensitve;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class TextAnalysis
{

	public Set<String> analysis(Map<String, Map> treeTable, String text)
	{
		// LinkedHashSet keeps words in the order first found and drops repeats.
		Set<String> wordSet = new LinkedHashSet<String>();
		
		if (text != null && text.trim().length() > 0)
			analysis(treeTable, text, wordSet);
		
		return wordSet;
	}
	
	public String replace(Map<String, Map> treeTable, String text, Character replaceChar)
	{
		// A null replacement character defaults to '*'.
		if (replaceChar == null)
			replaceChar = Character.valueOf('*');

		if (text != null && text.trim().length() > 0) {
			StringBuffer replaceBuf = new StringBuffer("");
			replace(treeTable, text, 0, replaceChar.charValue(), replaceBuf);
			
			return replaceBuf.toString();
		}
		
		return text;
	}

	public String mark(Map<String, Map> treeTable, String text, String prefix, String suffix)
	{
		if (text != null && text.trim().length() > 0) {
			StringBuffer markBuf = new StringBuffer("");
			mark(treeTable, text, 0, prefix, suffix, markBuf);
			
			return markBuf.toString();
		}
		
		return text;
	}

	private void mark(Map<String, Map> treeTable, String text, int start, String prefix, String suffix, StringBuffer markBuf)
	{
		int i = start;
		int textLen = text.length();
		// occupyCharIndex is the exclusive end of text already output inside a marked span;
		// characters before it are not appended again.
		int occupyCharIndex = 0;
		
		for ( ; i < textLen; i++) {
			String singleChar = text.substring(i, i + 1);
			String findWord = findMaxWord(treeTable, text.substring(i), 0, "");
			
			if (!"".equals(findWord)) {
				int wordLen = findWord.length();
				
				if (i >= occupyCharIndex) {
					markBuf.append(prefix + findWord + suffix);
				} else {
					int newOccupyCharIndex = i + wordLen;
					if (occupyCharIndex < newOccupyCharIndex) {
						// For prefix "<", suffix ">", words "ab" and "bcd", text "abcde": i=0
						// appends "<ab>"; at i=1 "bcd" ends at 4, so "cd" is inserted before ">",
						// giving "<abcd>", then "e" follows. This relies on the suffix still
						// ending the buffer.
						markBuf.insert(markBuf.length() - suffix.length(), text.substring(occupyCharIndex, newOccupyCharIndex));
					}
				}
				
				occupyCharIndex = Math.max(occupyCharIndex, i + wordLen);
			} else {
				if (i >= occupyCharIndex)
					markBuf.append(singleChar);
			}
		}
	}
	
	// Walks the tree from text[index] and returns the longest word that starts at the beginning of text
	private String findMaxWord(Map<String, Map> treeTable, String text, int index, String maxWord)
	{
		// Returns maxWord unchanged, "" on the first call, when the current character has no node.
		String curWord = text.substring(index, index + 1);
		Map<String, Map> curTreeNode = treeTable.get(curWord);
		
		if (curTreeNode != null) {
			Map<String, Object> wordGroup = curTreeNode.get("^");
			if (wordGroup != null) {
				String foundWord = (String)wordGroup.get("v");
				
				if (maxWord.length() < foundWord.length())
					maxWord = foundWord;
			}
			
			// Descends while text remains and the node either is not a word end or has children
			// beyond "^", so longer words are still reachable.
			if ((index + 1) < text.length() && (wordGroup == null || curTreeNode.size() > 1))
				return findMaxWord(curTreeNode, text, index + 1, maxWord);
		}
		
		return maxWord;
	}
	
	private void analysis(Map<String, Map> treeTable, String text, Set<String> wordSet)
	{
		int i = 0;
		int textLen = text.length();
		
		for ( ; i < textLen; i++) {
			// Every start index is tried, so overlapping and nested words are all collected.
			findWord(treeTable, text, i, wordSet);
		}
	}
	
	private void findWord(Map<String, Map> treeTable, String text, int index, Set<String> wordSet)
	{
		String curWord = text.substring(index, index + 1);
		Map<String, Map> curTreeNode = treeTable.get(curWord);
		
		if (curTreeNode != null) {
			Map<String, Object> wordGroup = curTreeNode.get("^");
			if (wordGroup != null) {
				wordSet.add((String)wordGroup.get("v"));
			}
			
			if ((index + 1) < text.length() && (wordGroup == null || curTreeNode.size() > 1))
				findWord(curTreeNode, text, index + 1, wordSet);
		}
	}
	
	private void replace(Map<String, Map> treeTable, String text, int start, char replaceChar, StringBuffer replaceBuf)
	{
		int i = start;
		int textLen = text.length();
		// Example with words "ab" and "bcd" on "abcde": i=0 gives "**" and occupyCharIndex 2; i=1
		// extends to 4 and adds only 2 more stars; i=2 and i=3 are covered and skipped; "e" is
		// copied, giving "****e".
		int occupyCharIndex = 0;
		
		for ( ; i < textLen; i++) {
			String singleChar = text.substring(i, i + 1);
			String findWord = findMaxWord(treeTable, text.substring(i), 0, "");
			
			if (!"".equals(findWord)) {
				int wordLen = findWord.length();
				
				if (i >= occupyCharIndex) {
					occupyCharIndex = i + wordLen;
				} else {
					int newOccupyCharIndex = i + wordLen;
					// Only the part beyond the covered span gets stars; a word ending inside it
					// gives zero or fewer, so the loop adds none.
					wordLen = newOccupyCharIndex - occupyCharIndex;
					occupyCharIndex = Math.max(occupyCharIndex, newOccupyCharIndex);
				}
				
				for (int c = wordLen; c > 0; c--)
					replaceBuf.append(replaceChar);
			} else {
				if (i >= occupyCharIndex)
					replaceBuf.append(singleChar);
			}
		}
	}
}
