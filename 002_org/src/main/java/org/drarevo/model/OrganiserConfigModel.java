package org.drarevo.model;

import java.util.ArrayList;

/*********************** OrganiserConfigModel ****************
 * 	Stores the current configuration of the organiser.  This includes the
 * 	category nav bar paths.
 * 
 */
public class OrganiserConfigModel {

	/**
	 * Starts empty; each entry is one category nav bar path.
	 */
	public ArrayList<ArrayList> navList = null;

	public OrganiserConfigModel() {
		navList = new ArrayList<ArrayList>();
	}

}
