package org.drarevo.parser;

import java.util.HashMap;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.melrafen.abs.Element;
import org.melrafen.abs.XMLFactory;
import org.drarevo.model.ReferenceInfo;

/**
 * Converts from  ReferenceInfo to xml element.
 * 
 * XML will be stored in elements:
 * <Group> 
 *  <Reference key="...">reference path</Reference> 
 * 
 *   And 
 *  <Reference_Info key="..."> 
 *      <Time>milis</Time> 
 *  </Reference_Info>
 * </Group>
 * 
 * 
 *
 *
 */
public class TempReferenceParser {

    private static Logger logger = LoggerHandler
    .getLogger( TempReferenceParser.class.getName() );

    static {
        logger.setDebug( false );
    }
    
    /**
     * Change mode into xml.
	 * Only modify and add, no delete in this class
	 * 
     * @param data -- the data to serialise
     * @param elementGroup -- the element the reference is added to
     */
    public void serialize( ReferenceInfo data, Element elementGroup ){
        
        Element newInfo = null;

	        //get the key for storing data
	        String keyName = data.key;
	        
	        Element newref = null;
	        
	        //create the root element of a group
	        newref = XMLFactory.getInstance().createElement( "Reference" );
	        
	        //add key if there is one
		    if( keyName != null )
		    {
	        	// The key attribute is left out entirely when the key is null, not written empty.
	        	newref.setAttribute( "key", keyName);
		    }
		    newref.setText( data.referencePath );
		    
	        // Reference and Reference_Info are added as siblings directly under the given element,
	        // Reference first, not nested inside each other.
	        elementGroup.addContent(newref);
	        
		    // Reference_Info is only written when the data reports extra info. Otherwise only the
		    // Reference element appears.
		    if( data.hasInfo() ){
		        
		        newInfo = XMLFactory.getInstance().createElement( "Reference_Info" );
		        
		        if( keyName != null ){
		            
		            newInfo.setAttribute( "key", keyName);
		        }
		        //add in a newInfo at level of Group
		        elementGroup.addContent(newInfo);
		
		        Element time = XMLFactory.getInstance().createElement( "Time" );
		        // The time is written as a plain decimal number, e.g. 1500 becomes "1500".
		        time.setText( String.valueOf(data.referenceTime));
		        newInfo.addContent(time);
			    
		    }
    }
    
    private static int counter;
    
    /**
     * same with other parser
     * Change xml into model.  Does not clear the model
     */
    public void parse(HashMap map, Element elementGroup) {
        
        // Reading is handed to a new ReferenceParser on each call. The map passed in is added to,
        // not cleared.
        new ReferenceParser().parse( map, elementGroup );
        
    }

    static {
        TempReferenceParser.counter = 1;
    }

   }
