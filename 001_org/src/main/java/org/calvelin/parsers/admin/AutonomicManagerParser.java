/*
 * Reads an Autonomic_Manager element and registers each Monitor, Analyze, Plan or Execute child on
 * the given manager as a module, with its class name, jar paths and optional policy. Other
 * children are skipped, and the manager is marked configured whether parsing finishes or throws.
 */
package org.calvelin.parsers.admin;

import java.util.ArrayList;
import java.util.Vector;

import org.calvelin.autonomic.AutonomicManager;
import org.calvelin.server.LocalServer;
import org.calvelin.util.FileObject;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;

/**
 * <p>
 * <b>Title</b>: AutonomicManagerParser<br>
 * <b>Description</b>: Provides methods for extracting autonomic manager
 * configuration information.<br>
 * </p>
 *
 */
public class AutonomicManagerParser { 
	
	/**
	 * A null adminXml or one with another tag name adds nothing, but the manager is still marked
	 * configured.
	 */
	public void parse(AutonomicManager autoMan, Element adminXml) throws Exception{		
		try{
			// search for any monitor, analyze, plan or execute tags within the autonomic
			// manager tag passed and add them as modules to the manager passed. 
			if (adminXml != null && adminXml.getName().equals("Autonomic_Manager")){
				Vector elemList = adminXml.getChildren();
		    	for (int i = 0; i < elemList.size(); i++) {
		            Node nextNode = (Node)elemList.get(i);
		            if (nextNode instanceof Element) {
		            	String className = null;
		            	Element policy = null;
		            	// These are declared per child, so one module's class, policy or jars
		            	// never carry into the next; without a Jar_File child the empty list is
		            	// passed.
		            	ArrayList jarFiles = new ArrayList<String>();		            	
		            	Element nextElem = (Element)nextNode;
		            	if (nextElem.getName().equals("Monitor") || nextElem.getName().equals("Analyze") ||
		            			nextElem.getName().equals("Plan") || nextElem.getName().equals("Execute")){
		            		String moduleType = nextElem.getName();
		            		// get the elements containing the details about the manager module
		    		        Vector elemList2 = nextElem.getChildren();
		    		        for (int j = 0; j < elemList2.size(); j++) {
		        		        nextNode = (Node)elemList2.get(j);
		        		        if (nextNode instanceof Element) {
		                        	Element nextElem2 = (Element)nextNode;
		                        	if (nextElem2.getName().equals("Policy")){
		                        		policy = (Element)nextElem2.clone();
		                        	}	
		                        	else if (nextElem2.getName().equals("Class_Name")){
		                        		className = ((Element)nextElem2).getText();	            		        			
		                        	}
		                        	else if (nextElem2.getName().equals("Jar_File")){
		                        		String jarFile = ((Element)nextElem2).getText();
		                        		// A later Jar_File child replaces the earlier path list
		                        		// rather than adding to it.
		                        		jarFiles = FileObject.getAllJarFilePaths(jarFile, LocalServer.getServerURL());
		                        	}
		                        }	
		    		        }
		    		        // If no Class_Name child was found, className is still null here and
		    		        // is passed on as is.
		    		        autoMan.addManagerModule(moduleType, className, new ArrayList(), jarFiles);
		    		        if (policy != null){
		    				autoMan.addPolicy(moduleType, policy);
		    			}
		            	}
		            }
		        }
			}
		}
	    catch (Exception ex){
	    	throw ex;    	
	    }
	    finally{
	    	// Runs on failure too, so modules added before an exception stay registered.
	    	autoMan.setConfigured();
	    }
	}
}
