/*
 * Stand-in for the licas service framework (org.calvelin service host), which is not
 * available. Stands in for the autonomic manager of a service: its MAPE modules and policies.
 * Only the members the Textflo code calls, and getters for what it records.
 */
package org.calvelin.autonomic;

import java.util.ArrayList;
import java.util.HashMap;

import org.melrafen.abs.Element;

/**
 * The MAPE (Monitor, Analyze, Plan, Execute) manager of a licas service: its modules and policies by type.
 */
public class AutonomicManager {
	
	private final HashMap<String, String> moduleClasses = new HashMap<String, String>();
	private final HashMap<String, ArrayList<String>> moduleJars = new HashMap<String, ArrayList<String>>();
	private final HashMap<String, Element> policies = new HashMap<String, Element>();
	private boolean configured = false;
	
	public void addManagerModule(String moduleType, String className, ArrayList<Object> params, ArrayList<String> jarPaths) {
		moduleClasses.put(moduleType, className);
		moduleJars.put(moduleType, jarPaths);
	}
	
	public void addPolicy(String moduleType, Element policy) {
		policies.put(moduleType, policy);
	}
	
	public void setConfigured() {
		configured = true;
	}
	
	public boolean isConfigured() {
		return configured;
	}
	
	public String getModuleClass(String moduleType) {
		return moduleClasses.get(moduleType);
	}
	
	public ArrayList<String> getModuleJars(String moduleType) {
		return moduleJars.get(moduleType);
	}
	
	public Element getPolicy(String moduleType) {
		return policies.get(moduleType);
	}
}
