package org.drarevo.parser;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.melrafen.abs.Element;
import org.melrafen.abs.XMLFactory;
import org.melrafen.model.XmlHandler;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.model.TaskGroup;

/**
 * @see writeToFile method to understand how parser work.
 * First serialize will change model, a TaskGroup object into an Element, which is directly related to XML
 * Then xmlToFormattedString will change the Element into String and format it
 * Last OutputSteam will write String to file.
 *
 * 
 */
public class TaskGroupParser {

    private static Logger logger = LoggerHandler
    .getLogger( TaskGroupParser.class.getName() );

    static {
        logger.setDebug( false );
    }

    /**
     * Write the group as xml to the given file.
     * 
     * @throws Exception
     */
    public void writeToFile(String filename, TaskGroup group  ) throws Exception {
        
        try{
        	
        	String temp = XmlHandler.xmlToFormattedString(serialize(group));
        	// The declaration is added by hand and names UTF-8, so the bytes written below must
        	// stay UTF-8 encoded to match it.
        	temp = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + temp;
        	FileOutputStream out = new FileOutputStream(filename);
        	
        	out.write(temp.getBytes("UTF-8"));
        	out.close();
        	
        }catch(Exception e ) 
        {
            throw e;
        }
    }
    
    /**
     * same with other parser
     * 
     * Change mode into xml.  
     * @param group -- the data to serialise
     * @return the element
     * @throws Exception
     */
    public Element serialize(TaskGroup group) throws Exception{
        //build a model of data 
        
        org.melrafen.abs.Element root = null;
        
        //create the root element
        root = XMLFactory.getInstance().createElement("Group");
        
        
        //Catergory.
        ArrayList cats = group.categories;
        // An empty list writes no Categories element at all. Parsing a group without one gives an
        // empty categories list.
        if( !cats.isEmpty() ){
        
            
            //create the Categories element
            org.melrafen.abs.Element elementcats = null;
            elementcats = XMLFactory.getInstance().createElement("Categories");
            root.addContent(elementcats);
	        
	    
	    	//create the first cat.
	    	for( int index = 0; index < cats.size(); index++ ){
	    	    
		    	org.melrafen.abs.Element cat = null;
		    
		    	cat = XMLFactory.getInstance().createElement("Category");
		    	// Each entry must be a String, or the cast throws ClassCastException and nothing
		    	// is written.
		    	cat.setText( (String) cats.get(index) );
		    	elementcats.addContent(cat);
	    	}
        	
        }
        
        // Title, if title is "null" or "" skip the element
	    if( group.title != null && !group.title.equals("") )
	    {
	        org.melrafen.abs.Element name = null;
	        name = XMLFactory.getInstance().createElement("Name");
	        name.setText(group.title);
	        root.addContent(name);
	    }
        
	    
	    //Description, if description is "null" or "" skip the element
	    if( group.description != null && !group.description.equals("") ){
	        org.melrafen.abs.Element description = null;
	        description = XMLFactory.getInstance().createElement("Description");
	        description.setText(group.description);
	        root.addContent(description);
	    }

	    
        //Keywords
        ArrayList key = group.keywords;
        if( !key.isEmpty() ){
        
            
            //create the keywords element
            org.melrafen.abs.Element elementkey = null;
            elementkey = XMLFactory.getInstance().createElement("Keywords");
            root.addContent(elementkey);
	        
	    
	    	//create the first keyword.
	    	for( int index = 0; index < key.size(); index++ ){
	    	    
		    	org.melrafen.abs.Element words = null;
		    
		    	words = XMLFactory.getInstance().createElement("Keyword");
		    	words.setText( (String) key.get(index) );
		    	elementkey.addContent(words);
	    	}
        	
        }
        
        
        //Links
        ArrayList links = group.links;
        if( !links.isEmpty() ){
        
            
            //create the links element
            org.melrafen.abs.Element elementlinks = null;
            elementlinks = XMLFactory.getInstance().createElement("Links");
            root.addContent(elementlinks);
	        
	    
	    	//create the first link.
	    	for( int index = 0; index < links.size(); index++ ){
	    	    
		    	org.melrafen.abs.Element link = null;
		    
		    	link = XMLFactory.getInstance().createElement("Link");
		    	link.setText( (String) links.get(index) );
		    	elementlinks.addContent(link);
	    	}
	    	
        	
        }
        
        
        //Reference info
        HashMap refs = group.references;
        if( !refs.isEmpty() ){
        
            
            //create the reference element
            org.melrafen.abs.Element elementrefs = null;
            elementrefs = XMLFactory.getInstance().createElement("References");
            // Order_With is only written when there is at least one reference. Parsing keeps the
            // group's existing orderWith when the attribute is absent.
            elementrefs.setAttribute("Order_With", group.orderWith );
            root.addContent(elementrefs);
	        
	    
	    	//create the reference info
	    	ReferenceParser refParser = new ReferenceParser();
	    	// HashMap values come in no fixed order, so References children may be written in a
	    	// different order on each save.
	    	ArrayList info = new ArrayList( refs.values() );
	    	for( int index = 0; index < info.size(); index++ ){
	    	    
		    	refParser.serialize( (ReferenceInfo) info.get(index) ,elementrefs );
	    	}
        }
        
        return root;
        
    }
    
    /**
     * same with other parser
     * Change xml into model
     */
    public TaskGroup parse(Element document) {
        //the model to create
        TaskGroup group= null;
        // Reference and Reference_Info children are both collected into this one map. They move
        // into the group only after every child has been read.
        ReferenceParser refParser = new ReferenceParser();
        HashMap info = new HashMap();
        
        //get the root
        if( document.getName().equals( "Group" )){
            
	        // now create the model from the doc
	        group = new TaskGroup();
	        Vector root_list = document.getChildren();
	        
	        
	        // This stays true unless some category starts with "Schedule-Task:". It decides
	        // whether the title may fall back to the first category.
	        boolean skip_title = true;
	        
	        //for each children
	        for( int index = 0; index < root_list.size(); index++)
	        {
	            
	            
		       	org.melrafen.abs.Node child = (org.melrafen.abs.Node) root_list.get(index);
		       	
		       	if( child instanceof Element )
		       	{
		       	    
		       	    Element childE = (Element) child;
		       	    
		       	    if( childE.getName().equals( "Categories" )){
		            
		       	        // Read the categories of the user
		       	        Vector cat_list = childE.getChildren();
		       	        
		       	        for( int index2 = 0; index2< cat_list.size(); index2++){
		       	         
			       	    	org.melrafen.abs.Node child2 = (org.melrafen.abs.Node)cat_list.get(index2);
				       	
				       	    if( child2 instanceof Element ){
				       	        
							      Element newchild = (Element) child2;
							      if( newchild.getName().equals("Category") ){
							          
								    	String content = newchild.getText();
								    	group.categories.add(content);
								    
								       	// The check runs while reading, but the fallback is
								       	// applied after the loop, so Categories may come before or
								       	// after Name in the file.
								       	if( content.startsWith("Schedule-Task:") ){
								       	    skip_title = false;
								       	}
							      }
				       	    }
		       	        }
		       	    } 
		       	    else if( childE.getName().equals("Name") ){
		       	        
		       	        //get the title
		       	        group.title = childE.getText();
		       	    }
		       	    else if( childE.getName().equals("Description")){
		       	        
		       	        group.description = childE.getText();
		       	    }
		       	    else if( childE.getName().equals("Keywords")) {
		       	        
		       	        // Read the keywords of the group
		       	        Vector key_list = childE.getChildren();
		       	        
		       	        for( int index2 = 0; index2< key_list.size(); index2++){
		       	         
			       	    	org.melrafen.abs.Node child2 = (org.melrafen.abs.Node)key_list.get(index2);
				       	
				       	    if( child2 instanceof Element ){
				       	        
							      Element newchild = (Element) child2;
							      if( newchild.getName().equals("Keyword") ){
							          
								    	String content = newchild.getText();
								       	group.keywords.add( content );
							      }
				       	    }
		       	        }
		       	    }
		       	    else if( childE.getName().equals("Links")){
		       	        
			       	    Vector link_list = childE.getChildren();
		       	        
		       	        for( int index2 = 0; index2< link_list.size(); index2++){
		       	         
			       	    	org.melrafen.abs.Node child2 = (org.melrafen.abs.Node)link_list.get(index2);
				       	
				       	    if( child2 instanceof Element ){
				       	        
							      Element newchild = (Element) child2;
							      if( newchild.getName().equals("Link") ){
							          
								    	String content = newchild.getText();
								       	group.links.add( content );
							      }
				       	    }
		       	        }
			       		
		       	    }
		       	    else if( childE.getName().equals( "References" )){
		       	        
		       	        String order = childE.getAttributeValue( "Order_With" );
		       	        // A missing attribute leaves orderWith at whatever a new TaskGroup starts
		       	        // with.
		       	        if( order != null ){
		       	            group.orderWith = order;
		       	        }
		       	        
		       	        Vector ref_list = childE.getChildren();
		       	        
		       	        for( int index2 = 0; index2< ref_list.size(); index2++){
		       	         
			       	    	org.melrafen.abs.Node child2 = (org.melrafen.abs.Node)ref_list.get(index2);
				       	
				       	    if( child2 instanceof Element ){
				       	        
							      Element newchild = (Element) child2;
							      if( newchild.getName().equals("Reference") ){
							          
							          	// Both element names go through the same call, which fills
							          	// the shared map.
							          	refParser.parse( info, newchild );
							      }
                                  else if( newchild.getName().equals("Reference_Info")){
                                      refParser.parse( info, newchild );
                                  }
				       	    }
		       	        }
		       	    }
		       	}//if not element.. then discard
	        }//for each child
	        
	        //unless a schedule category was found, a missing or default title becomes the first category
	        if( skip_title && ( group.title == null || group.title.equalsIgnoreCase( "Title Here") ) && !group.categories.isEmpty() ){
	            
	            // Example: categories ["Work", "Home"] with no Name, or a Name of "title here" in
	            // any case, gives the title "Work".
	            group.title = (String)group.categories.get(0);
	        }
        
	        //Add to model.
	        ArrayList newinfo = new ArrayList( info.keySet() );
	        // Entries are re-keyed by referencePath. If two entries share a path, the one met
	        // later in keySet order replaces the other.
	        for( int index = 0; index < newinfo.size(); index++ ){
	            
		        ReferenceInfo item = (ReferenceInfo) info.get( (String)newinfo.get(index) );
	        
		        //remove old key, add in new key
		        group.references.put( item.referencePath, item);
	        }
        }
        
        // This is null when the root element is not named "Group".
        return group;
    }


   }
