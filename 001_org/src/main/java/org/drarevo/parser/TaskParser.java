package org.drarevo.parser;

import java.util.ArrayList;
import java.util.Vector;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.melrafen.abs.Element;
import org.melrafen.abs.XMLFactory;
import org.drarevo.model.OrganiserModel;
import org.drarevo.model.TaskGroup;

public class TaskParser extends OrganiserParser{

    private static Logger logger = LoggerHandler
    .getLogger( TaskParser.class.getName() );

    static {
        logger.setDebug( false );
    }

    /**
     * same with other parser
     * 
     * Change mode into xml.  
     * @param model -- the data to serialise
     * @return the element
     * @throws Exception
     */
    @Override
    public Element serialize(OrganiserModel model ) throws Exception {
              
        //create the root element
        org.melrafen.abs.Element root = null;
        root = XMLFactory.getInstance().createElement("Organiser");
        
        Element element = null;
        
        // Null or empty notes write no Notes element, so the notes read back keep the new model's
        // default.
        if( model.getNotes() != null && !model.getNotes().equals("") ){
            
            element = XMLFactory.getInstance().createElement( "Notes" );
            element.setText( model.getNotes() );
            root.addContent(element);
        }
        
        // Groups are written in list order, and parsing adds them back in file order.
        ArrayList groups = model.getGroups();
        //For each group in model everything to the elemtns
        for( int index = 0; index < groups.size(); index++ ){
            
        	TaskGroupParser groupParse = new TaskGroupParser();
        	
        	TaskGroup group = (TaskGroup) groups.get(index);
        	
        	//a group without any category is not written out
        	if( !group.categories.isEmpty() ){
		        element = groupParse.serialize( group );
		        root.addContent( element );
        	}
        }
        
        return root;
        
    }
    
    /**
     * same with other parser
     * Change xml into model
     */
    @Override
    public OrganiserModel parse( Element document) {
        //the model to create
        OrganiserModel model= new OrganiserModel();
        // One instance serves every group because TaskGroupParser keeps no per-instance state.
        TaskGroupParser groupParser = new TaskGroupParser();
        
        //get the root
        if( document.getName().equals( "Organiser" )){
            
	        // now create the model from the doc
	        Vector root_list = document.getChildren();
	        
	        
	        //for each children
	        for( int index = 0; index < root_list.size(); index++)
	        {
	            
	            
		       	org.melrafen.abs.Node child = (org.melrafen.abs.Node) root_list.get(index);
		       	
		       	if( child instanceof Element ){
		       	    
		       	    Element childE = (Element) child;
		       	    
		       	    //set Notes
		       	    if( childE.getName().equals( "Notes" )){
		       	    
		       	        model.setNotes( childE.getText() );
		       	    }
		       	    else if( childE.getName().equals( "Group" )){
		            
		       	        // This is only reached for Group elements, so the parser returns a group
		       	        // here, never null.
		       	        TaskGroup newGroup = groupParser.parse( childE );
		       	        model.addGroup( newGroup );
		       	    } 
		       	}//if not element.. then discard
	        }//for each child
        }
        
        // A root not named "Organiser" gives an empty model rather than null.
        return model;
    }


   }
