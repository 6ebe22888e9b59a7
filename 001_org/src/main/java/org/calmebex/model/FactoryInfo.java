package org.calmebex.model;

import java.util.ArrayList;

public class FactoryInfo {

    /**
    * The service type of a factory entry.
    */
    public String serviceType;

    /**
    * The service category identifies the category of service being requested.
    */
    public String serviceCategory;

    /**
    * The moduleName attribute specifies the Java package where the relevant class is found.
    */
    public String moduleName;

    /**
    * The className attribute specifies the Java class that is required to process a service.
    */
    public String className;

    /**
    * The description element specifies brief information about a factory entry.
    */
    public String description;

    /**
    * The filePath element specifies directory paths for a factory entry.
    */
    public ArrayList<String> filePath;



    /**
     * All string fields start null and filePath starts empty, so hasFilePath is false until a path
     * is added.
     */
    public FactoryInfo() {

        serviceType = null;
        serviceCategory = null;
        moduleName = null;
        className = null;

        description = null;

        filePath = new ArrayList<String>();
    }



    /**
     * filePath is public and may be set to null, so both null and empty count as having no path.
     */
    public boolean hasFilePath() {

        return (filePath != null && !(filePath.isEmpty()));
    }
}
