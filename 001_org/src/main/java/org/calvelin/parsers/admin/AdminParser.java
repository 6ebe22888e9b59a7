package org.calvelin.parsers.admin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.calvelin.AdminInfo;
import org.calvelin.parsers.types.ReflectionParser;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;

/**
 * <p>
 * <b>Title</b>: AdminParser<br>
 * <b>Description</b>: Provides methods for extracting and searching
 * administration information and manipulating that information
 * into java objects.<br>
 * </p>
 *
 */
public class AdminParser {

//------------------- Build XML from Java Objects --------------------------

    public Element serialize(AdminInfo adminInfo) throws Exception {
    	Element rootElem = XMLFactory.getInstance().createElement("Admin");
    	
        // create the services tag that holds the access levels
        Element serviceElem = XMLFactory.getInstance().createElement("Services");
        
        String uuid = adminInfo.getUuid();
        if (uuid!= null && !uuid.equals("")){
        	Element nextElem = XMLFactory.getInstance().createElement("UUID");
        	nextElem.setText(uuid);        	
            rootElem.addContent(nextElem);
        }
        
        // create optional service type tag
        // and add it to the root tag if needed        
        String serviceType = adminInfo.getType();
        if (serviceType != null && !serviceType.equals("")){
        	Element nextElem = XMLFactory.getInstance().createElement("Service_Type");
        	nextElem.setText(serviceType);        	
            rootElem.addContent(nextElem);
        }
        
        // create optional category tag
        // and add it to the root tag if needed        
        serviceType = adminInfo.getCategory();
        if (serviceType != null && !serviceType.equals("")){
        	Element nextElem = XMLFactory.getInstance().createElement("Service_Category");
        	nextElem.setText(serviceType);        	
            rootElem.addContent(nextElem);
        }
        
        // create optional admin file tag
        // and add it to the root tag if needed 
        String filePath = adminInfo.getAdminFilePath();
        if (filePath != null && !filePath.equals("")){
        	Element nextElem = XMLFactory.getInstance().createElement("File_Uri");
        	nextElem.setText(filePath);        	
            rootElem.addContent(nextElem);
        }
        
        // create meta access allowed tag
        // and add it to the root tag
        Element nextElem = XMLFactory.getInstance().createElement("Meta_Access_Allowed");
        nextElem.setText(Boolean.toString(adminInfo.getMetaAccessAllowed()));
        rootElem.addContent(nextElem);
        
        // create nested access allowed tag
        // and add it to the root tag
        nextElem = XMLFactory.getInstance().createElement("Nested_Access_Allowed");
        nextElem.setText(Boolean.toString(adminInfo.getNestedAccessAllowed()));
        rootElem.addContent(nextElem);
        
        // create optional description tag        
        // and add it to the root tag if needed        
        Element description = adminInfo.getDescription();
        if (description != null){        	
        	nextElem = XMLFactory.getInstance().createElement("Description");
            nextElem.addContent((Element)description.clone());
            rootElem.addContent(nextElem);
        }
        
        HashMap<String, Element> accessLevels = adminInfo.getAccessLevels();
        ArrayList<String> allKeys = adminInfo.getLevelOrder();
        
        // create required access level tags 
        // and add them to the services tag
        // (if any are needed)          
        
        for (int i = 0; i < allKeys.size(); i++){            	
            String nextKey = allKeys.get(i);
            nextElem = accessLevels.get(nextKey);            		
            serviceElem.addContent((Element)nextElem.clone());
    	}        
        
        // create optional service to load tag(s) 
        // and add them to the services tag (if any are needed)
        Element loadServices = adminInfo.getLoadServices();
        if (loadServices != null){	        
        	loadServices = (Element)loadServices.clone();
	        serviceElem.addContent(loadServices);
	    }
        
        if (serviceElem.hasChildren())
        	rootElem.addContent(serviceElem);
        
        // create optional contract tag 
        // and add them to the root tag (if any are needed)
        Element serviceLevelAdmin = adminInfo.getServicelevelContracts();
        if (serviceLevelAdmin != null){	        
	        serviceLevelAdmin = (Element)serviceLevelAdmin.clone();
	        rootElem.addContent(serviceLevelAdmin);
	    }
        
        // create optional monitor, analyze, plan or execute tags 
        // and add them to the root tag (if any are needed)
        Element autoManAdmin = adminInfo.getAutonomicManagerAdmin();
        if (autoManAdmin != null){	        
	        autoManAdmin = (Element)autoManAdmin.clone();
	        rootElem.addContent(autoManAdmin);
	    }
        
        // create optional instance values tag 
        // and add it to the root tag (if needed)
        Element instanceVars = adminInfo.getInstanceValues();
        if (instanceVars != null){	        
        	instanceVars = (Element)instanceVars.clone();
	        rootElem.addContent(instanceVars);
	    }
        
        // create optional serialize values tag(s) 
        // and add them to the root tag (if any are needed)
        Element serializeVars = adminInfo.getSerializeValues();
        if (serializeVars != null){	        
        	serializeVars = (Element)serializeVars.clone();
	        rootElem.addContent(serializeVars);
	    }
        
        // set the additional admin tags
        allKeys = new ArrayList<String>(adminInfo.getAdditional().keySet());       	
	        for (int i = 0; i < allKeys.size(); i++){            	
	            String nextKey = allKeys.get(i);
	            nextElem = (Element)adminInfo.getAdditional().get(nextKey);            		
	            rootElem.addContent((Element)nextElem.clone());
    	}
        
        return rootElem;
    }

//------------------- Build Java Object from Xml --------------------------
    
    public AdminInfo parse(Element adminXml) throws Exception {
        // the admin record object, only created if xml is passed
    	AdminInfo adminInfo = null;
    	
        String uuid = null;
        boolean metaAccessAllowed = true;
        boolean nestedAccessAllowed = true;
        String serviceType = null;
        String serviceCategory = null;
        String filePath = null;
        Element description = null;
        Element serviceLevelAdmin = null;
        Element autoManAdmin = null;
        Element loadServices = null;
        Element instanceValues = null;
        Element serializeValues = null;
        
        // create empty collections to hold the admin details for passing to the admin object.
        ArrayList<String> levelOrder = new ArrayList<String>();
        HashMap<String, String> levelGroups = new HashMap<String, String>();
    	HashMap<String, String> levelPasswords = new HashMap<String, String>();
    	HashMap<String, Element> accessLevels = new HashMap<String, Element>();
    	HashMap<String, ArrayList<String>> allGroups = new HashMap<String, ArrayList<String>>();
    	HashMap<String, ArrayList<String>> allExclude = new HashMap<String, ArrayList<String>>();
    	HashMap<String, Element> additional = new HashMap<String, Element>();
        
    	if (adminXml != null){
    		// create an empty admin record object
    		adminInfo = new AdminInfo();
    		 
	    	// get all of the admin tag children
	        Vector elemList = (Vector)adminXml.getChildren().clone();
	        	        
	        for (int i = 0; i < elemList.size(); i++) {
	            Node nextNode = (Node)elemList.get(i);
	            if (nextNode instanceof Element) {
	            	Element nextElem = (Element)nextNode;
	            	if (nextElem.getName().equals("UUID")){
	            		uuid = nextElem.getText();
	            	}
	            	else if (nextElem.getName().equals("Service_Type")){
	            		serviceType = nextElem.getText();
	            	}
	            	else if (nextElem.getName().equals("Service_Category")){
	            		serviceCategory = nextElem.getText();
	            	}
	            	else if (nextElem.getName().equals("File_Uri")){
	            		filePath = nextElem.getText();
	            	}
	            	else if (nextElem.getName().equals("Meta_Access_Allowed")){
	            		metaAccessAllowed = Boolean.valueOf(nextElem.getText()).booleanValue();
	            	}
	            	else if (nextElem.getName().equals("Nested_Access_Allowed")){
	            		nestedAccessAllowed = Boolean.valueOf(nextElem.getText()).booleanValue();
	            	}
	            	else if (nextElem.getName().equals("Description")){
	            		if (nextElem.hasChildren()){
		            		boolean descriptionFound = false;
		            		Vector elemList2 = nextElem.getChildren();
		            		for (int j = 0; (!descriptionFound && j < elemList2.size()); j++){
			            		nextNode = (Node)elemList2.get(j);
				            	if (nextNode instanceof Element) {
				            		description = (Element)(nextNode).clone();
				            		descriptionFound = true;
				            	}
		            		}					            		
		            	}
		            	else{	            	
		            		description = (Element)nextElem.clone();
		            	}
	            	}
	            	else if (nextElem.getName().equals("Services")){
	            		Vector elemList2 = nextElem.getChildren();
	            		for (int j = 0; j < elemList2.size(); j++){
		            		nextNode = (Node)elemList2.get(j);
			            	if (nextNode instanceof Element) {
			            		Element nextElem2 = (Element)nextNode;
			            		if (nextElem2.getName().equals("Services_To_Load")){
			            			loadServices = nextElem2;
			            		}
			            		else if (nextElem2.getName().equals("Access_Level")){
			            			String levelType = nextElem2.getAttributeValue("Level_Type");
			            			levelOrder.add(levelType);
			            			String levelPassword;
			            			if (levelType.equals("Global"))
			            				levelPassword = "anon";
			            			else
			            				levelPassword = nextElem2.getAttributeValue("Password");
			            			levelPasswords.put(levelType, levelPassword);
			            			accessLevels.put(levelType, (Element)nextElem2.clone());
			            			
			            			Vector elemList3 = nextElem2.getChildren();
			            			for (int k = 0; k < elemList3.size(); k++){
			            				nextNode = (Node)elemList3.get(k);
			            				if (nextNode instanceof Element) {
			            					Element nextElem3 = (Element)nextNode;
			            					if (nextElem3.getName().equals("Group")){
			            						Vector elemList4 = nextElem3.getChildren();
			            						for (int l = 0; l < elemList4.size(); l++){
			            							nextNode = (Node)elemList4.get(l);
			            							if (nextNode instanceof Element) {
			            								Element nextElem4 = (Element)nextNode;
			            								if (nextElem4.getName().equals("Name")){
			            									String nextGroup = nextElem4.getValue();
			            									ArrayList<String> groupLevels;
			            									if (allGroups.containsKey(nextGroup)){
			            										groupLevels = (ArrayList<String>)allGroups.get(nextGroup);
			            									}
			            									else{
			            										groupLevels = new ArrayList<String>();
			            										allGroups.put(nextGroup, groupLevels);
			            									}
			            									groupLevels.add(levelType);
			            									levelGroups.put(levelType, nextGroup);
			            								}
			            								else if (nextElem4.getName().equals("Exclude")){
			            									String nextLevel = nextElem4.getValue();
			            									ArrayList<String> groupLevels;
			            									if (allExclude.containsKey(levelType)){
			            										groupLevels = (ArrayList<String>)allExclude.get(levelType);
			            									}
			            									else{
			            										groupLevels = new ArrayList<String>();
			            										allExclude.put(levelType, groupLevels);
			            									}
			            									groupLevels.add(nextLevel);			            									
			            								}
			            							}
			            						}
			            					}
			            				}
			            			}			            						            					
			            		}		            			
			            	}
	            		}
	            	}
	            	else if (nextElem.getName().equals("Service_Level_Contracts")){
	            		serviceLevelAdmin = (Element)nextElem.detach();
	            	}
	            	else if (nextElem.getName().equals("Autonomic_Manager")){
	            		autoManAdmin = (Element)nextElem.detach();
	            	}
	            	else if (nextElem.getName().equals("Instance_Values")){
	            		instanceValues = (Element)nextElem.detach();
	            	}
	            	else if (nextElem.getName().equals("Serialise_Values")){
	            		serializeValues = (Element)nextElem.detach();
	            	}
	            	// add any additional tags to the additional collection
	            	else if (!AdminInfo.isDistinctAdminTag(nextElem.getName())){	
	            		additional.put(nextElem.getName(), (Element)nextElem.detach());
	            	}
	            }
	        }
	        
	        // set the admin details into the admin object
	        adminInfo.setUuid(uuid);
	        adminInfo.setType(serviceType);
	        adminInfo.setCategory(serviceCategory);
	        adminInfo.setAdminFilePath(filePath);
	        adminInfo.setMetaAccessAllowed(metaAccessAllowed);
	        adminInfo.setNestedAccessAllowed(nestedAccessAllowed);
	        adminInfo.setDescription(description);
	        adminInfo.setAutonomicManagerAdmin(autoManAdmin);
	        adminInfo.setServiceLevelContracts(serviceLevelAdmin);
	        adminInfo.setLoadServices(loadServices);
	        adminInfo.setInstanceValues(instanceValues);
	        adminInfo.setSeializeValues(serializeValues);
	        
	        // set all of the collection details into the admin object
	        adminInfo.setLevelOrder(levelOrder);
	        adminInfo.setLevelPasswords(levelPasswords);
	        adminInfo.setAccessLevels(accessLevels);
	        adminInfo.setLevelGroups(levelGroups);
	        adminInfo.setAllGroups(allGroups);
	        adminInfo.setAllExclude(allExclude);
	        adminInfo.getAdditional().putAll(additional);
    	}
        
    	// return the populated admin information object
    	return adminInfo;
    }
    
    
//------------------- Searching admin information --------------------------
    
    /**
     * Return true if the admin tag passed represents an access 
     * level and the method tag passed represents a method tag
     * that exists in the admin tag. Otherwise return false.
     * @param accessXml
     * @param methodXml
     * @return true if the admin tag passed represents an access 
     * level and the method tag passed represents a method tag
     * that exists in the admin tag.
     */
    public static boolean isAccessLevel(Element accessXml, Element methodXml) {
        boolean isAccessLevel = false;
        
        if (accessXml.getName().equals("Access_Level")){
	        Vector elemList = accessXml.getChildren();
	        
	        for (int i = 0; (!isAccessLevel && i < elemList.size()); i++){
	            Node nextNode = (Node)elemList.get(i);
	            if (nextNode instanceof Element) {
		            Element nextElem = (Element)nextNode;
		            if (nextElem.getName().equals("Method")){
		            	isAccessLevel = methodsMatch(nextElem, methodXml);
		            }
	            }
	        }
        }
        return isAccessLevel;
    }
    
    /**
     * Returns true if the two method tags passed represent the
     * same method name and have the same return and parameter types.
     * Otherwise return false.
     * @param methodXml
     * @param methodXml2
     * @return true iff the two method tags passed represent the
     * same method name and have the same return and parameter types.
     */
    public static boolean methodsMatch(Element methodXml, Element methodXml2){
    	boolean match = false;
    	
    	String methodName = null;
    	String methodName2 = null;
    	String rtnType = null;
    	String rtnType2 = null;    	
    	ArrayList<String> paramTypes = new ArrayList<String>();
    	ArrayList<String> paramTypes2 = new ArrayList<String>();
    	    	
    	// get that method details for the first method tag
    	if (methodXml.getName().equals("Method")){
    		Vector elemList = methodXml.getChildren();
    		
    		for (int i = 0; i < elemList.size(); i++){
    			Node nextNode = (Node)elemList.get(i);
                if (nextNode instanceof Element) {
                	Element nextElem = (Element)nextNode;
                	if (nextElem.getName().equals("Method_Name")){
                		methodName = nextElem.getValue();
                	}
                	else if (ReflectionParser.decodeParameterName(methodName, nextElem.getName()).equals("Return_Type")){
                		if (nextElem.hasChildren()){
                    		Element nextElem2 = nextElem.getChild("Parameter_Type");
                    		if (nextElem2 != null){
                    			rtnType = nextElem2.getText();
                    		}
                    	}
                		else{
                			rtnType = nextElem.getText();
                		}	    	                			
                	}
                	else if (nextElem.getName().equals("Params")){
                		Vector elemList2 = nextElem.getChildren();
                		for (int j = 0; j < elemList2.size(); j++){
                			nextNode = (Node)elemList2.get(j);
                            if (nextNode instanceof Element) {
                            	Element nextElem2 = (Element)nextNode;
                            	if (nextElem2.getName().equals("Next_Parameter")){
                                	Vector elemList3 = nextElem2.getChildren();
                                	for (int k = 0; k < elemList3.size(); k++){
                            			nextNode = (Node)elemList3.get(k);
                                        if (nextNode instanceof Element) {
                                        	Element nextElem3 = (Element)nextNode;
                                        	if (nextElem3.getName().equals("Parameter_Type")){
                                        		paramTypes.add(nextElem3.getValue());
                                        	}
                                        }
                                	}
                                }
                            }
                		}
                	}
                }
    		}
    	}
    	
    	// get that method details for the second method tag
    	if (methodXml2.getName().equals("Method")){
    		Vector elemList = methodXml2.getChildren();
    		
    		for (int i = 0; i < elemList.size(); i++){
    			Node nextNode = (Node)elemList.get(i);
                if (nextNode instanceof Element) {
                	Element nextElem = (Element)nextNode;
                	if (nextElem.getName().equals("Method_Name")){
                		methodName2 = nextElem.getValue();
                	}
                	else if (ReflectionParser.decodeParameterName(methodName2, nextElem.getName()).equals("Return_Type")){
                		if (nextElem.hasChildren()){
                    		Element nextElem2 = nextElem.getChild("Parameter_Type");
                    		if (nextElem2 != null){
                    			rtnType2 = nextElem2.getText();
                    		}
                    	}
                		else{
                			rtnType2 = nextElem.getText();
                		}	    	                			
                	}
                	else if (nextElem.getName().equals("Params")){
                		Vector elemList2 = nextElem.getChildren();
                		for (int j = 0; j < elemList2.size(); j++){
                			nextNode = (Node)elemList2.get(j);
                            if (nextNode instanceof Element) {
                            	Element nextElem2 = (Element)nextNode;
                            	if (nextElem2.getName().equals("Next_Parameter")){
                                	Vector elemList3 = nextElem2.getChildren();
                                	for (int k = 0; k < elemList3.size(); k++){
                            			nextNode = (Node)elemList3.get(k);
                                        if (nextNode instanceof Element) {
                                        	Element nextElem3 = (Element)nextNode;
                                        	if (nextElem3.getName().equals("Parameter_Type")){
                                        		paramTypes2.add(nextElem3.getValue());
                                        	}
                                        }
                                	}
                                }
                            }
                		}
                	}
                }
    		}
    	}
    	
    	// if the two methods represents the same method with the same 
    	// parameter types then match equals true, otherwise it will be false.
    	if ((methodName != null) && (methodName2 != null)){
	    	match = methodName.equals(methodName2);
    	}
    	else{
    		match = false;
    	}
    	
    	if (match){
    		if ((rtnType != null) && (rtnType2 != null)){
    			match = rtnType.equals(rtnType2);
        	}
        	else{
        		match = false;
        	}
    	}
    	
    	if (match){
	    	if (paramTypes.size() == paramTypes2.size()){
	    		for (int i = 0; (match && i < paramTypes.size()); i++){
	    			match = ((String)paramTypes.get(i)).equals((String)paramTypes2.get(i));
				}
	    	}
	    	else{
	    		match = false;
	    	}
    	}
    	
    	return match;		    	
    }
    
    // for all access levels passed return the method tags
    public ArrayList<Element> getAllMethods(AdminInfo adminInfo, boolean removeBase){
    	ArrayList<Element> allMethods = new ArrayList<Element>();
    	if (adminInfo != null){
    		HashMap<String, Element> accessLevels = adminInfo.getAccessLevels();
    		if (accessLevels != null && accessLevels.size() > 0){
    			Iterator it = accessLevels.keySet().iterator();
	    		while (it.hasNext()){
					String key = (String)it.next();
			    	Element nextAccessLevel = (Element)accessLevels.get(key);
			    	allMethods.addAll(getMethods(nextAccessLevel, removeBase));
	    		}
    		}
    	}
    	return allMethods;
    }
    
    /**
     * For the access level tag passed, the method will return a list of 
     * method tags for all of the methods that are associated with that access 
     * tag. If true is passed for removeBase then it will not return any methods 
     * that are part of the common set of object methods.
     * @param accessXml
     * @param removeBase
     * @return
     */
    public ArrayList<Element> getMethods(Element accessXml, boolean removeBase){
    	ArrayList<Element> allMethods = new ArrayList<Element>();
    	
        Vector elemList = accessXml.getChildren();
        for (int i = 0; i < elemList.size(); i++){
            Node nextNode = (Node)elemList.get(i);
            if (nextNode instanceof Element) {
	            Element nextMethod = (Element)nextNode;
	            if (nextMethod.getName().equals("Method")){
	            	
	            	Element methodElem = nextMethod.getChild("Method_Name");
	            	if (methodElem != null){
	            		String methodName = methodElem.getText();
	            		if (removeBase){
            				if (!ReflectionParser.objectMethods.contains(methodName)){
            					allMethods.add((Element)nextMethod.clone());
            				}
	            		}
            			else{
            				allMethods.add((Element)nextMethod.clone());
            			}
	            	}	            			            			            	
	            }
            }
        }
    	return allMethods;
    }
    
    // for a given access tag return all of the method names associated with that access 
    // level, if there are no accessible methods return an empty list.  
    public static ArrayList<String> getMethodNames(Element accessXml){
    	ArrayList<String> allMethods = new ArrayList<String>();
    	
        Vector elemList = accessXml.getChildren();
        for (int i = 0; i < elemList.size(); i++){
            Node nextNode = (Node)elemList.get(i);
            if (nextNode instanceof Element) {
	            Element nextMethod = (Element)nextNode;
	            if (nextMethod.getName().equals("Method")){
	            	Vector elemList2 = nextMethod.getChildren();
	            	for (int j = 0; j < elemList2.size(); j++){
	                    nextNode = (Node)elemList2.get(j);
	                    if (nextNode instanceof Element) {
	                    	Element nextElem = (Element)nextNode;
	                    	if (nextElem.getName().equals("Method_Name")){
	                    		allMethods.add(nextElem.getValue());	            			        	            			   
	                    	}
	                    }
	            	}            			            			            	
	            }
            }
        }
    	return allMethods;
    }
    
    /**
     * Returns the method name for the method tag passed.
     * @param methodXml
     * @return
     */    
    public static String getMethodName(Element methodXml){
    	boolean nameFound = false;
    	String methodName = null;
    	    	
    	if (methodXml.getName().equals("Method")){
    		Vector elemList = methodXml.getChildren();
    		
    		for (int i = 0; (!nameFound && i < elemList.size()); i++){
	            Node nextNode = (Node)elemList.get(i);	            
	            if (nextNode instanceof Element) {
	            	Element nextElem = (Element)nextNode;
	            	if (nextElem.getName().equals("Method_Name")){
	            		methodName = nextElem.getText();
	            		nameFound = true;
	            	}	    	                			
	            }
    		}
    	}
    	return methodName;
    }
    
    /**
     * Returns the method description for the method tag passed.
     * @param methodXml
     * @return the method description for the method tag passed
     */
    public static Element getMethodDescription(Element methodXml){
    	boolean descriptionFound = false;
    	Element description = null;
    	    	
    	if (methodXml.getName().equals("Method")){
    		Vector elemList = methodXml.getChildren();    		
    		for (int i = 0; (!descriptionFound && i < elemList.size()); i++){
	            Node nextNode = (Node)elemList.get(i);	            
	            if (nextNode instanceof Element) {
	            	Element nextElem = (Element)nextNode;
	            	if (nextElem.getName().equals("Description")){
	            		Vector elemList2 = nextElem.getChildren();
	            		for (int j = 0; (!descriptionFound && j < elemList2.size()); j++){
		            		nextNode = (Node)elemList2.get(j);
			            	if (nextNode instanceof Element) {
			            		description = (Element)(nextNode).clone();
			            		descriptionFound = true;
			            	}
	            		}					            		
	            	}	    	                			
	            }
    		}
    	}
    	return description;
    }
    
    /**
     * Return the access level password for the access tag passed.
     * If the tag passed does not represent an access level, the method
     * will return null.
     * @param accessXml
     * @return the access level password for the access tag passed.
     */
    public static String getPassword(Element accessXml){
    	String password = null;
    	if (accessXml.getName().equals("Access_Level")){
    		password = accessXml.getAttributeValue("Password");
    	}
    	return password;
    }
}
