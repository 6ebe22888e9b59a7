package org.drarevo.model;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;

/**
 * The individual CategoryGroup (record) for the Task Model. <br>
 * 
 */
public class TaskGroup extends OrganiserGroup {

	// Group elements are in the parent class.

	// Date Tasks Reminders model
	public String title;

	// Application logging.
	private static Logger logger = LoggerHandler.getLogger(TaskGroup.class
			.getName());
	static {
		logger.setDebug(false);
	}

	public TaskGroup() {
		// Sets default values for class varibles.
		initialiseValues();
	}

	private void initialiseValues() {
		// The title starts as null until assigned, so readers must allow for a group without one.
		title = null;
	}
}
