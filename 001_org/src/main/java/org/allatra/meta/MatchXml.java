package org.allatra.meta;

import java.util.Vector;

import org.melrafen.abs.Element;
import org.melrafen.abs.Node;

public class MatchXml
{
	
	/**
	 * Scores 0, 0.5 or 1. Any_Structure gives 1 even for null elements, and a null element or an
	 * unknown match type gives 0. A metaStructure with no children scores 1 in the partial modes,
	 * and in the exact modes once the root names are equal.
	 */
	public float compareMetadata(Element compareWith, Element metaStructure, String matchType)
	{
		float partialMatches = 0;
		float matches = 0;
		Element nextElem;
		Element nextElem2;
		Vector<Node> elemList;
		Vector<Node> elemList2;
		Node nextNode;
		
		if (matchType == null)
		{
			matchType = "All_Exact";
		}
		
		if (matchType.equals("Any_Structure"))
		{
			matches = 1;
		}
		else if (!(metaStructure == null || compareWith == null))
		{
			elemList = metaStructure.getChildren();
			elemList2 = compareWith.getChildren();
			
			// Compare elements, names, values, and structure
			if (matchType.equals("All_Partial"))
			{
				matches = 1;
				
				// Must match all elements specified
				for (int i = 0; matches > 0 && i < elemList.size(); i++)
				{
					// This is reset for each child, so the loop ends at the first child of
					// metaStructure that finds no match, and a non-Element child ends it too.
					matches = 0;
					
					// Get each element from the root
					nextNode = elemList.get(i);
					if (nextNode instanceof Element)
					{
						nextElem = (Element)nextNode;
						
						// and look through rest of structure for substructure
						// that matches the substructure found in the root
						for (int j = 0; matches == 0 && j < elemList2.size();
								j++)
						{
							nextNode = elemList2.get(j);
							if (nextNode instanceof Element)
							{
								nextElem2 = (Element)nextNode;
								// Looks for this child's name and value anywhere in the subtree of
								// each compareWith child.
								matches = compareAllPartialMeta(nextElem.getName(),
										nextElem.getValue(), nextElem2);
								
								if (matches > 0)
								{
									// Records that an earlier child matched, so a later child that
									// fails still yields 0.5 through Math.max.
									partialMatches = 0.5f;
								}
							}
						}
					}
				}
			}
			else if (matchType.equals("All_Exact"))
			{
				// Compare structure from root and element
        // Compares element name and value
				if (metaStructure.getName().equals(compareWith.getName()))
				{
					matches = 1;
					
					// Must match all elements specified
					for (int i = 0; matches > 0 && i < elemList.size(); i++)
					{
						matches = 0;
						nextElem = null;
						nextElem2 = null;
						
						// Get each element from the root (user input structure)
						nextNode = elemList.get(i);
						if (nextNode instanceof Element)
						{
							nextElem = (Element)nextNode;
						}
						
						// and the element at the same position in the metadata
            // structure
            // This must be at same level so not really partial
						nextNode = i < elemList2.size() ? elemList2.get(i) : null;
						// Children are paired by position. Extra children of compareWith are
						// ignored, and a missing or non-Element counterpart ends the loop with 0.
						if (nextNode instanceof Element)
						{
							nextElem2 = (Element)nextNode;
						}
						
						if (nextElem != null && nextElem2 != null)
						{
							matches = compareAllExactMeta(nextElem, nextElem2);
							
							if (matches > 0)
							{
								partialMatches = 0.5f;
							}
						}
					}
				}
			}
			else if (matchType.equals("Values_Partial"))
			{
				matches = 1;
				
				// Must match all elements specified
				for (int i = 0; matches > 0 && i < elemList.size(); i++)
				{
					matches = 0;
					nextNode = elemList.get(i);
					
					if (nextNode instanceof Element)
					{
						nextElem = (Element)nextNode;
						
						// and look through rest of structure for substructure
						// that matches the substructure found in the root
						for (int j = 0; matches == 0 && j < elemList2.size();
								j++)
						{
							nextNode = elemList2.get(j);
							
							if (nextNode instanceof Element)
							{
								nextElem2 = (Element)nextNode;
								matches = compareValuesPartialMeta(
										nextElem.getValue(), nextElem2);
								
								if (matches > 0)
								{
									partialMatches = 0.5f;
								}
							}
						}
					}
				}
			}
			else if (matchType.equals("Values_Exact"))
			{
				if (metaStructure.getName().equals(compareWith.getName()))
				{
					matches = 1;
					
					// Must match all elements specified
					for (int i = 0; matches > 0 && i < elemList.size(); i++)
					{
						matches = 0;
						nextElem = null;
						nextElem2 = null;
						
						// Get each element from the root
						nextNode = elemList.get(i);
						
						if (nextNode instanceof Element)
						{
							nextElem = (Element)nextNode;
						}
						
						// and the element at the same position in the
						// compared structure
						nextNode = i < elemList2.size() ? elemList2.get(i) : null;
						
						if (nextNode instanceof Element)
						{
							nextElem2 = (Element)nextNode;
						}
						
						if (nextElem != null && nextElem2 != null)
						{
							matches = compareValuesExactMeta(nextElem, nextElem2);
							
							if (matches > 0)
							{
								partialMatches = 0.5f;
							}
						}
					}
				}
			}
		}
		
		return Math.max(matches, partialMatches);
	}
	

	/**
	 * Compares an element with another element and their children at the
	 * same positions -- returns 1 if names and values are equal, 0.5 if the
	 * names are equal and one value contains the other
	 */
	private float compareAllExactMeta(Element matchWith, Element matchTo)
	{
		Element nextElem;
		Element nextElem2;
		float matches = 0;
		float nextMatches;
		Vector<Node> elemList;
		Vector<Node> elemList2;
		Node nextNode;
		
		// The element's own score needs both values. Children are compared whether or not the
		// names here match, and the result is the highest score found.
		if (!(matchTo.getValue() == null || matchWith.getValue() == null))
		{
			if (matchTo.getName().equals(matchWith.getName()) && matchTo.getValue()
					.equals(matchWith.getValue()))
			{
				matches = 1;
			}
			else if (matchTo.getName().equals(matchWith.getName()) && (
					(matchTo.getValue().contains(matchWith.getValue())) || 
          (matchWith.getValue().contains(matchTo.getValue()))))
			{
				matches = (float)0.5;
			}
		}
		
		elemList = matchTo.getChildren();
		elemList2 = matchWith.getChildren();
		nextMatches = 1;
		
		// Children are walked in step until a pair scores 0 or has no counterpart, and later
		// children are not compared.
		for (int i = 0; nextMatches != 0 && i < elemList.size(); i++)
		{
			nextElem = null;
			nextElem2 = null;
			nextNode = elemList.get(i);
			
			// Get children of elements and compare
			if (nextNode instanceof Element)
			{
				nextElem = (Element)nextNode;
			}
			
			nextNode = i < elemList2.size() ? elemList2.get(i) : null;
			
			if (nextNode instanceof Element)
			{
				nextElem2 = (Element)nextNode;
			}
			
			if (nextElem != null && nextElem2 != null)
			{
				nextMatches = compareAllExactMeta(nextElem, nextElem2);
				
				if (nextMatches > matches)
				{
					matches = nextMatches;
				}
			}
			else
			{
				nextMatches = 0;
			}
		}
		
		return matches;
	}
	
	
	/**
	 * Searches a root element and its descendants for an element with the
	 * given name -- returns 1 if its value equals the given value (ignoring
	 * case), 0.5 if one value contains the other
	 */
	private float compareAllPartialMeta(String name, String value,
			Element rootElem)
	{
		float matches = 0;
		float nextMatches;
		Element nextElem;
		Vector<Node> elemList;
		Node nextNode;
		
		if (rootElem.getValue() != null)
		{
			// Equality ignores case but contains does not, so the value "Abc" against "abcd"
			// scores 0.
			if (rootElem.getName().equals(name) && 
          rootElem.getValue().equalsIgnoreCase(value))
			{
				matches = 1;
			}
			else if (value != null && rootElem.getName().equals(name) && (
					(rootElem.getValue().contains(value)) || 
          (value.contains(rootElem.getValue()))))
			{
				matches = (float)0.5;
			}
		}
		
		elemList = rootElem.getChildren();
		
		// The search stops once a full match is found, whether here or in a descendant.
		for (int i = 0; matches != 1 && i < elemList.size(); i++)
		{
			nextNode = elemList.get(i);
			
			// Get children of elements and compare
			if (nextNode instanceof Element)
			{
				nextElem = (Element)nextNode;
				nextMatches = compareAllPartialMeta(name, value, nextElem);
				
				if (nextMatches > matches)
				{
					matches = nextMatches;
				}
			}
		}
		
		return matches;
	}
	

	/**
	 * Compares the value of an element with the value of another element --
   * returns 1 if the values are equal, 0.5 if one contains the other; the
   * children at the same positions are compared with compareAllExactMeta
	 */
	private float compareValuesExactMeta(Element matchWith, Element matchTo)
	{
		Element nextElem;
		Element nextElem2;
		float matches = 0;
		float nextMatches;
		Vector<Node> elemList;
		Vector<Node> elemList2;
		Node nextNode;
		
		// Names are not compared at this level, but the children below go through
		// compareAllExactMeta, which requires equal names.
		if (!(matchTo.getValue() == null || matchWith.getValue() == null))
		{
			if (matchTo.getValue().equals(matchWith.getValue()))
			{
				matches = 1;
			}
			else if ((matchTo.getValue().contains(matchWith.getValue())) || 
          (matchWith.getValue().contains(matchTo.getValue())))
			{
				matches = (float)0.5;
			}
		}
		
		elemList = matchTo.getChildren();
		elemList2 = matchWith.getChildren();
		nextMatches = 1;
		
		for (int i = 0; nextMatches != 0 && i < elemList.size(); i++)
		{
			nextElem = null;
			nextElem2 = null;
			nextNode = elemList.get(i);
			
			// Get children of elements and compare
			if (nextNode instanceof Element)
			{
				nextElem = (Element)nextNode;
			}
			
			nextNode = i < elemList2.size() ? elemList2.get(i) : null;
			
			if (nextNode instanceof Element)
			{
				nextElem2 = (Element)nextNode;
			}
			
			if (nextElem != null && nextElem2 != null)
			{
				nextMatches = compareAllExactMeta(nextElem, nextElem2);
				
				if (nextMatches > matches)
				{
					matches = nextMatches;
				}
			}
			else
			{
				nextMatches = 0;
			}
		}
		
		return matches;
	}
	
	
	/**
	 * Searches a root element and its descendants for a value -- returns 1
	 * if a value equals it (ignoring case), 0.5 if one value contains the
	 * other
	 */
	private float compareValuesPartialMeta(String value, Element rootElem)
	{
		float matches = 0;
		float nextMatches;
		Element nextElem;
		Vector<Node> elemList;
		Node nextNode;
		
		if (rootElem.getValue() != null)
		{
			
			// Names are ignored here. A null value never equals and skips the contains test,
			// though descendants are still searched.
			if (rootElem.getValue().equalsIgnoreCase(value))
			{
				matches = 1;
			}
			else if (value != null && (
					(rootElem.getValue().contains(value)) || (value.contains(rootElem.getValue()))))
			{
				matches = (float)0.5;
			}
		}
		
		elemList = rootElem.getChildren();
		
		for (int i = 0; matches != 1 && i < elemList.size(); i++)
		{
			nextNode = elemList.get(i);
			
			// Get children of elements and compare
			if (nextNode instanceof Element)
			{
				nextElem = (Element)nextNode;
				nextMatches = compareValuesPartialMeta(value, nextElem);
				
				if (nextMatches > matches)
				{
					matches = nextMatches;
				}
			}
		}
		
		return matches;
	}

}
