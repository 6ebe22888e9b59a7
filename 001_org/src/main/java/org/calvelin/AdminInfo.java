/*
 * Holds one service's administration record as plain fields that a parser sets one by one and
 * other code reads back; the class makes no checks and derives no values of its own. Scalar
 * identity fields and whole Element subtrees sit beside five maps and a list that describe the
 * access levels. A separate map collects the tags that the static isDistinctAdminTag lookup does
 * not claim. The collection setters store the object they are given, and the getters hand out the
 * stored object itself, so a caller that changes a returned map changes this record.
 */
package org.calvelin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.melrafen.abs.Element;

/**
 * <p>
 * <b>Title</b>: AdminInfo<br>
 * <b>Description</b>: The administration record of a service: its identity,
 * access levels with their passwords and groups, and the admin tags that
 * configure it.<br>
 * </p>
 *
 */
public class AdminInfo {
	
	// the admin tags that AdminParser reads into their own fields
	private static final ArrayList<String> distinctTags = new ArrayList<String>(Arrays.asList("UUID", "Service_Type",
			"Service_Category", "File_Uri", "Meta_Access_Allowed", "Nested_Access_Allowed", "Description", "Services",
			"Service_Level_Contracts", "Autonomic_Manager", "Instance_Values", "Serialise_Values"));
	
	private String uuid;
	private String type;
	private String category;
	private String adminFilePath;
	/**
	 * Both access flags start as true, so a record whose document never sets them allows meta and
	 * nested access.
	 */
	private boolean metaAccessAllowed = true;
	private boolean nestedAccessAllowed = true;
	private Element description;
	private Element serviceLevelContracts;
	private Element autonomicManagerAdmin;
	private Element loadServices;
	private Element instanceValues;
	private Element serializeValues;
	/**
	 * Keyed by level name. A HashMap keeps no order, so levelOrder holds the order in which the
	 * levels were declared; code that needs document order must walk levelOrder and look each name
	 * up here.
	 */
	private HashMap<String, Element> accessLevels = new HashMap<String, Element>();
	private ArrayList<String> levelOrder = new ArrayList<String>();
	/**
	 * In AdminParserTest these map a level to its password and a group name to the levels that
	 * declare it, and allExclude maps a level to the levels its group excludes: Readers gives
	 * [Global, Owner] and Owner gives [Global].
	 */
	private HashMap<String, String> levelPasswords = new HashMap<String, String>();
	private HashMap<String, String> levelGroups = new HashMap<String, String>();
	private HashMap<String, ArrayList<String>> allGroups = new HashMap<String, ArrayList<String>>();
	private HashMap<String, ArrayList<String>> allExclude = new HashMap<String, ArrayList<String>>();
	/**
	 * Final and without a setter, so tags outside the distinct list can only be added through
	 * getAdditional, and the one map lasts as long as the record.
	 */
	private final HashMap<String, Element> additional = new HashMap<String, Element>();
	
	/**
	 * Returns true if the tag passed is one of the admin tags held in its own field.
	 */
	public static boolean isDistinctAdminTag(String tagName) {
		// Makes an exact, case-sensitive match against twelve names with a linear scan.
		// Access_Level is not among them; in the test document it appears only inside Services.
		return distinctTags.contains(tagName);
	}
	
	public String getUuid() {
		return uuid;
	}
	
	public void setUuid(String thisUuid) {
		uuid = thisUuid;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String thisType) {
		type = thisType;
	}
	
	public String getCategory() {
		return category;
	}
	
	public void setCategory(String thisCategory) {
		category = thisCategory;
	}
	
	public String getAdminFilePath() {
		return adminFilePath;
	}
	
	public void setAdminFilePath(String thisPath) {
		adminFilePath = thisPath;
	}
	
	public boolean getMetaAccessAllowed() {
		return metaAccessAllowed;
	}
	
	public void setMetaAccessAllowed(boolean allowed) {
		metaAccessAllowed = allowed;
	}
	
	public boolean getNestedAccessAllowed() {
		return nestedAccessAllowed;
	}
	
	public void setNestedAccessAllowed(boolean allowed) {
		nestedAccessAllowed = allowed;
	}
	
	public Element getDescription() {
		return description;
	}
	
	public void setDescription(Element thisDescription) {
		description = thisDescription;
	}
	
	public Element getServicelevelContracts() {
		return serviceLevelContracts;
	}
	
	public void setServiceLevelContracts(Element contracts) {
		serviceLevelContracts = contracts;
	}
	
	public Element getAutonomicManagerAdmin() {
		return autonomicManagerAdmin;
	}
	
	public void setAutonomicManagerAdmin(Element autoManAdmin) {
		autonomicManagerAdmin = autoManAdmin;
	}
	
	public Element getLoadServices() {
		return loadServices;
	}
	
	public void setLoadServices(Element thisLoadServices) {
		loadServices = thisLoadServices;
	}
	
	public Element getInstanceValues() {
		return instanceValues;
	}
	
	public void setInstanceValues(Element values) {
		instanceValues = values;
	}
	
	public Element getSerializeValues() {
		return serializeValues;
	}
	
	/**
	 * Sets the field that getSerializeValues returns; in the distinct tag list the document tag is
	 * spelled Serialise_Values.
	 */
	public void setSeializeValues(Element values) {
		serializeValues = values;
	}
	
	public HashMap<String, Element> getAccessLevels() {
		return accessLevels;
	}
	
	/**
	 * Keeps the caller's map itself, so the caller and the record then share it; each collection
	 * setter below does the same.
	 */
	public void setAccessLevels(HashMap<String, Element> levels) {
		accessLevels = levels;
	}
	
	public ArrayList<String> getLevelOrder() {
		return levelOrder;
	}
	
	public void setLevelOrder(ArrayList<String> order) {
		levelOrder = order;
	}
	
	public HashMap<String, String> getLevelPasswords() {
		return levelPasswords;
	}
	
	public void setLevelPasswords(HashMap<String, String> passwords) {
		levelPasswords = passwords;
	}
	
	public HashMap<String, String> getLevelGroups() {
		return levelGroups;
	}
	
	public void setLevelGroups(HashMap<String, String> groups) {
		levelGroups = groups;
	}
	
	public HashMap<String, ArrayList<String>> getAllGroups() {
		return allGroups;
	}
	
	public void setAllGroups(HashMap<String, ArrayList<String>> groups) {
		allGroups = groups;
	}
	
	public HashMap<String, ArrayList<String>> getAllExclude() {
		return allExclude;
	}
	
	public void setAllExclude(HashMap<String, ArrayList<String>> exclude) {
		allExclude = exclude;
	}
	
	public HashMap<String, Element> getAdditional() {
		// Returns the live map, which is how tags left out of the distinct list get stored on the
		// record.
		return additional;
	}
}
