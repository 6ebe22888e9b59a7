/*
 * Loads and saves the bookmarks group in the file named by WordFilterConst.BOOKMARKSFILE.
 * parsefromFile reads that file into an element and passes it to parse. writeToFile builds an
 * element through serialize and writes it back. ReferenceInfoParser handles each single reference
 * in both directions. The file holds a Group root with one References child, and that child is
 * left out when the group has no references.
 */
package org.drarevo.parser;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.melrafen.abs.Element;
import org.melrafen.abs.XMLFactory;
import org.melrafen.model.XmlHandler;
import org.drarevo.model.OrganiserGroup;
import org.drarevo.model.ReferenceInfo;
import org.drarevo.util.WordFilterConst;

/**
 * Reads and writes the bookmarks (a group of references) in the bookmarks file.
 */
public class BookmarksParser {

    private static Logger logger = LoggerHandler
    .getLogger( BookmarksParser.class.getName() );

    static {
        // The logger is shared by every instance, and its debug output is switched off once, when
        // the class loads.
        logger.setDebug( false );
    }
    
    /**
     * reads the bookmarks file
     * 
     * @return the bookmarks, an empty group if there is no file
     */
    public OrganiserGroup parsefromFile(){
        
        // Starts empty so that a missing, unreadable or malformed file, or a root that parse
        // rejects, still gives the caller a group to use: any exception below is swallowed.
        OrganiserGroup group = new OrganiserGroup();
        
        try
        {
	        InputStream doc = new FileInputStream( WordFilterConst.BOOKMARKSFILE );
	        
	        Element ele = XmlHandler.elementFromStream( doc );
	        doc.close();
	        
	        // parse returns null for a root not named Group, and then the empty group made above
	        // is kept.
	        OrganiserGroup parsed = parse( ele );
	        if( parsed != null )
	            group = parsed;
        } catch(Exception e ) {
            
        }
        
        return group;
    }

    /**
     * writes the bookmarks file
     * 
     * @param group the bookmarks
     * @throws Exception
     */
    public void writeToFile( OrganiserGroup group ) throws Exception {
        
    	String temp = XmlHandler.xmlToFormattedString(serialize(group));
    	// The declaration names UTF-8, the same encoding used when the string is turned into bytes
    	// below.
    	temp = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + temp;
    	// Opening the stream truncates the old file, and this happens only after serialize has
    	// already succeeded above, so a serialization failure leaves the old bookmarks in place.
    	FileOutputStream out = new FileOutputStream(WordFilterConst.BOOKMARKSFILE );
    	
    	out.write(temp.getBytes("UTF-8"));
    	out.close();
    }
    
    /**
     * Change model into xml.  
     * @param group -- the data to serialise
     * @return the element
     * @throws Exception
     */
    public Element serialize(OrganiserGroup group ) throws Exception {
        
        Element root = XMLFactory.getInstance().createElement("Group");
        
        HashMap refs = group.references;
        if( !refs.isEmpty() ){
            
            Element elementrefs = XMLFactory.getInstance().createElement("References");
            root.addContent(elementrefs);
	        
	    	ReferenceInfoParser refParser = new ReferenceInfoParser();
	    	// Only the map's values are written. Its keys are not stored, because parse rebuilds
	    	// them from each reference's path.
	    	ArrayList info = new ArrayList( refs.values() );
	    	for( int index = 0; index < info.size(); index++ ){
	    	    
		    	refParser.serialize( (ReferenceInfo) info.get(index) ,elementrefs );
	    	}
        }
        
        return root;
    }
    
    /**
     * Change xml into model, the references keyed by their path
     */
    public OrganiserGroup parse(Element document) {
        OrganiserGroup group= null;
        ReferenceInfoParser refParser = new ReferenceInfoParser();
        // Collects the references that ReferenceInfoParser reads. Its keys are whatever that
        // parser uses, and only its values are taken below.
        HashMap<String, ReferenceInfo> info = new HashMap<String, ReferenceInfo>();
        
        if( document.getName().equals( "Group" )){
            
	        group = new OrganiserGroup();
	        
	        Vector root_list = document.getChildren();
	        for( int index = 0; index < root_list.size(); index++)
	        {
		       	if( root_list.get(index) instanceof Element )
		       	{
		       	    Element childE = (Element) root_list.get(index);
		       	    if( childE.getName().equals( "References" )){
		       	        
		       	        Vector ref_list = childE.getChildren();
		       	        // Every element child of References is passed on whatever its name, while
		       	        // non-element children such as text are skipped.
		       	        for( int index2 = 0; index2< ref_list.size(); index2++){
		       	        	
				       	    if( ref_list.get(index2) instanceof Element ){
							      refParser.parse( info, (Element) ref_list.get(index2) );
				       	    }
		       	        }
		       	    }
		       	}
	        }
	        
	        // Re-keys the references by path. When two references share a path, only the one put
	        // last, in this map's iteration order, is kept.
	        ArrayList<ReferenceInfo> refs = new ArrayList<ReferenceInfo>( info.values() );
	        for( int index = 0; index < refs.size(); index++ ){
		        group.references.put( refs.get(index).referencePath, refs.get(index));
	        }
        }
        
        return group;
    }

}
