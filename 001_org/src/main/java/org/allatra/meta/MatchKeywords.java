package org.allatra.meta;

import java.util.ArrayList;

public class MatchKeywords
{
	
	/**
	 * Scores a word list against keywords as 0, 0.5 or 1. A null match type is treated as
	 * All_Exact, and any unknown type also takes the last branch.
	 */
	public float compareMetadata(ArrayList<String> compareWith, ArrayList<String> keywords, String matchType) throws Exception
	{
		float score = 0;
		
		if (matchType == null)
		{
			matchType = "All_Exact";
		}
		
		if (matchType.equals("Any_Structure"))
		{
			// Any shared word, ignoring case, gives 1.
			score = listsMatch(compareWith, keywords);
			if (score > 0) { score = 1; }
		}
		else if (matchType.equals("All_Partial"))
		{
			score = listsMatch(compareWith, keywords);
			// Only a full listsMatch score stays 1, and any lower nonzero share becomes 0.5.
			if (score < 1 && score > 0) { score = 0.5f; }
		}
		else
		{
			// The percentage is scaled to 0..1, so only a score of exactly 100 gives 1.
			score = compareKeywords(compareWith, keywords) / 100;
			if (score < 1 && score > 0) { score = 0.5f; }
		}
		
		return score;
	}
	
	/**
	 * Gives every keyword in both lists a count of 1 and compares them with
	 * compareKeywordCounts. Returns a percentage ranging from 0 to 100.
	 */
	protected float compareKeywords(ArrayList<String> compareWith, ArrayList<String> keywords)
	{
		ArrayList<String[]> withCount = new ArrayList<String[]>();
		ArrayList<String[]> keyCount = new ArrayList<String[]>();
		String[] wordCount;
		String nextWord;
		
		for (int i = 0; i < compareWith.size(); i++)
		{
			nextWord = compareWith.get(i);
			wordCount = new String[2];
			wordCount[0] = nextWord;
			wordCount[1] = String.valueOf(1);
			withCount.add(wordCount);
		}
		
		for (int i = 0; i < keywords.size(); i++)
		{
			nextWord = keywords.get(i);
			wordCount = new String[2];
			wordCount[0] = nextWord;
			wordCount[1] = String.valueOf(1);
			keyCount.add(wordCount);
		}
		
		return compareKeywordCounts(withCount, keyCount);
	}
	
	
	/**
	 * Compares keywords (word and count pairs) with a second list of keywords.
	 * Scores on the share of keywords that are found, on the difference of
	 * their positions in both lists and on the difference of their counts.
	 * Returns a percentage which is a score ranging from 0 to 100. This is
	 * just one possible method of comparing.
	 */
	public float compareKeywordCounts(ArrayList<String[]> compareWith, ArrayList<String[]> keywords)
	{
		int matchTotal = 0;
		int notMatchTotal = 0;
		float countTotal = 0;
		float countDiff = 0;
		float positionDiff = 0;
		// For example, 3 keywords give 8, so a summed position gap of 2 scales to 8 / (2 + 8) =
		// 0.8.
		float maxPositionDiff = (keywords.size() + 1) * 2;
		float comparePercentage;
		ArrayList<String[]> thisKeywords = (ArrayList<String[]>)keywords.clone();
		ArrayList<String[]> nextKeywords = (ArrayList<String[]>)compareWith.clone();
		String[] termList;
		String[] termList2;
		boolean wordMatch;
		String nextWord;
		String nextWord2;
		float count1;
		float count2;
		float percentMatched;
		
		for (int i = 0; i < thisKeywords.size(); i++)
		{
			wordMatch = false;
			termList = thisKeywords.get(i);
			nextWord = termList[0];
			count1 = Float.parseFloat(termList[1]);
			
			// The search stops at the first case-insensitive match, so a keyword counts once
			// however often it appears in compareWith.
			for (int j = 0; !wordMatch && j < nextKeywords.size(); j++)
			{
				termList2 = nextKeywords.get(j);
				nextWord2 = termList2[0];
				count2 = Float.parseFloat(termList2[1]);
				wordMatch = nextWord.equalsIgnoreCase(nextWord2);
				
				if (wordMatch)
				{
					matchTotal++;
					positionDiff += i >= j ? i - j : j - i;
					countTotal += (count1 + count2);
					countDiff += (count1 >= count2 ? count1 - count2 : count2 - count1);
				}
			}
			
			if (!wordMatch)
			{
				notMatchTotal++;
			}
		}
		
		// 1 if all matched words are at the same positions, lower the further
		// apart they are
		positionDiff = maxPositionDiff / (positionDiff + maxPositionDiff);
		// 1 if all matched words have the same counts, lower the more they differ
		countDiff = countTotal / (countDiff + countTotal);
		
		// math for computing percentage of match compared to both input files
		if (matchTotal > 0 && notMatchTotal > 0)
		{
			// The share is taken over the keywords only, so extra words in compareWith do not
			// lower it.
			percentMatched = (float)matchTotal / (float)(matchTotal + notMatchTotal);
			comparePercentage = (float)(percentMatched * 100 * positionDiff * countDiff);
		}
		else if (matchTotal > 0)
		{
			// Every keyword was found, so position is not weighed here.
			comparePercentage = (float)(100 * countDiff);
		}
		else
		{
			// With no match both ratios above are 0 / 0, but they are not used.
			comparePercentage = 0;
		}
		
		return comparePercentage;
	}
	
	
	/**
	 * Gives the share of keywords found in compareWith, cut by how much longer compareWith is. For
	 * example, 2 of 2 keywords found in a list of 4 gives 1 * (1 - 2/4) = 0.5. Empty keywords give
	 * 0 without dividing.
	 */
	public float listsMatch(ArrayList<String> compareWith, ArrayList<String> keywords) throws Exception
	{
		int count = 0;
		float score = 0;
		float diff = 0;
		String nextWord;
		String nextWord2;
		
		for (int i = 0; i < keywords.size(); i++)
		{
			nextWord = keywords.get(i);
			
			for (int j = 0; j < compareWith.size(); j++)
			{
				nextWord2 = compareWith.get(j);
				
				if (nextWord.equalsIgnoreCase(nextWord2))
				{
					count++;
					break;
				}
			}
		}
		
		if (count > 0)
		{
			if (compareWith.size() > keywords.size())
			{
				diff = compareWith.size() - keywords.size();
				diff = diff / compareWith.size();
			}
			
			score = (float)count / keywords.size() * (1 - diff);
		}
		
		return score;
	}
	
}
