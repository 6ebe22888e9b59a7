package org.calmebex.model;

/**
 * class NodeStats holds statistics such as node minimum value, and maximum value for the node.
 */
public class NodeStats {

	public Object minValue = null;
	public Object maxValue = null;


	/**
	 * Method to check if the node stat is empty.
	 */
	public boolean isEmpty()
	{
		// Empty unless both bounds are set. A single null bound counts as empty.
		if( minValue == null || maxValue == null )
			return true;
		else
			return false;
	}
}
