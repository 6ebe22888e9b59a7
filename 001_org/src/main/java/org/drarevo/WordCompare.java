/*
 * Orders strings either by their position in an explicit word list or, when that list is empty,
 * numerically where both parse as numbers and by String.compareTo otherwise, with the direction
 * taken from the boolean constructor.
 */
package org.drarevo;

import java.util.ArrayList;
import java.util.Comparator;

public final class WordCompare implements Comparator
{
    //**************************************
    //Attributes
    //**************************************
	/**
       Values: true => ascending order<br>
	        false => descending order
    */
	private boolean ascending = true;

	/**
       Explicit word order; when empty, values are compared numerically or as text
    */
	private ArrayList wordOrder;

    //**************************************
    //Constructors and finalize
    //**************************************
	public WordCompare(boolean up)
	{
		super();
		ascending = up;
		wordOrder = new ArrayList();
	}

	public WordCompare(ArrayList order)
	{
		super();
		ascending = true;
		wordOrder = order;
	}

    //**************************************
    //Methods
    //**************************************
	public int compare(Object o1, Object o2)
	{	int comp;
		int pos1, pos2;
		double val1, val2;
	
		comp = 0;
		if (wordOrder.isEmpty())
		{
			try
			{	val1 = Double.parseDouble((String) o1);
				val2 = Double.parseDouble((String) o2);
				if (ascending)
				{	if (val1 > val2)
						comp = 1;
					else if (val1 < val2)
						comp = -1;
				}
				else
				{	if (val1 < val2)
						comp = 1;
					else if (val1 > val2)
						comp = -1;
				}
			}
			catch (Exception e)
			{
				// When exactly one value is a number, ascending order puts numbers first and
				// descending puts them last: for "5" and "abc", isNumber("5") is true, giving -1
				// when ascending and 1 when descending.
				if (isNumber(o1) != isNumber(o2))
					comp = (isNumber(o1) == ascending) ? -1 : 1;
				else if (ascending)
				{	if ((((String) o1).compareTo((String) o2)) > 0)
						comp = 1;
					else if ((((String) o1).compareTo((String) o2)) < 0)
						comp = -1;
				}
				else
				{	if ((((String) o1).compareTo((String) o2)) < 0)
						comp = 1;
					else if ((((String) o1).compareTo((String) o2)) > 0)
						comp = -1;
				}
			}
		}
		else
		{
			// Words absent from the list get index -1 and so sort before every listed word, and
			// equal positions, such as two absent words, fall back to compareTo. The ascending
			// flag is not read here, and the list is held by reference, so later changes to the
			// caller's list change later comparisons.
			pos1 = wordOrder.indexOf(o1);
			pos2 = wordOrder.indexOf(o2);
			if (pos1 > pos2)
				comp = 1;
			else if (pos1 < pos2)
				comp = -1;
			else
			{
				if ((((String) o1).compareTo((String) o2)) > 0)
					comp = 1;
				else if ((((String) o1).compareTo((String) o2)) < 0)
					comp = -1;
			}
		}
		return comp;
	}

	private static boolean isNumber(Object o)
	{
		try
		{	Double.parseDouble((String) o);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
