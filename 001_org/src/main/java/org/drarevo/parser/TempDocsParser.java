/*
 * Reads and writes a group of references as XML in one fixed temp docs file. The root is "Group",
 * holding at most one "References" element. parsefromFile streams that file through XmlHandler and
 * passes the root to parse. parse collects each Reference and Reference_Info child into a map
 * through TempReferenceParser, then copies the entries into the group keyed by reference path.
 * writeToFile builds the tree with serialize, prepends an XML declaration and writes the text as
 * UTF-8 to the same file.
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

public class TempDocsParser {

    private static Logger logger = LoggerHandler
    .getLogger( TempDocsParser.class.getName() );

    static {
        logger.setDebug( false );
    }
    
    /**
     * Any exception, such as a missing file or bad XML, is caught and ignored, so the caller gets
     * the empty group made here. If the root is not "Group", parse returns null and that null is
     * passed back.
     */
    public OrganiserGroup parsefromFile(){
        
        OrganiserGroup group = new OrganiserGroup();
        
        try
        {
	        String fileName = WordFilterConst.TEMPDOCSFILE;
	        InputStream doc = new FileInputStream( fileName );
	        
	        org.melrafen.abs.Element ele = XmlHandler.elementFromStream( doc );
	        
	        group = parse( ele );
        } catch(Exception e ) {
            
        }
        
        return group;
    }

    /**
     * same with other parser
     * 
     * 
     *  
     * @param group
     * @throws Exception
     */
    public void writeToFile( OrganiserGroup group ) throws Exception {
        
        try{
        	
        	String temp = XmlHandler.xmlToFormattedString(serialize(group));
        	// The declaration names UTF-8 to match the getBytes("UTF-8") encoding used for the
        	// write below.
        	temp = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + temp;
        	// Opening this stream truncates the existing file, so every call rewrites the whole
        	// group.
        	FileOutputStream out = new FileOutputStream(WordFilterConst.TEMPDOCSFILE );
        	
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
     */
    public Element serialize(OrganiserGroup group ){
        //build a model of data 
        
        org.melrafen.abs.Element root = null;
        
        //create the root element
        root = XMLFactory.getInstance().createElement("Group");
 
       
        //Reference info
        HashMap refs = group.references;
        // With no references, the "Group" root is returned with no children and the References
        // element is left out.
        if( !refs.isEmpty() ){
        
            
            //create the reference element
            org.melrafen.abs.Element elementrefs = null;
            elementrefs = XMLFactory.getInstance().createElement("References");
            root.addContent(elementrefs);
	        
	    
	    	//create the reference info
	    	TempReferenceParser refParser = new TempReferenceParser();
	    	// The values are copied into a list for indexed access, so the written order follows
	    	// HashMap iteration and is not stable between runs.
	    	ArrayList info = new ArrayList( refs.values() );
	    	for( int index = 0; index < info.size(); index++ ){
	    	    
		    	// Each call appends a Reference element and, when the entry has info, a sibling
		    	// Reference_Info element under References.
		    	refParser.serialize( (ReferenceInfo) info.get(index) ,elementrefs );
	    	}
        }
        
        return root;
        
    }
    
    /**
     * same with other parser
     * Change xml into model
     */
    public OrganiserGroup parse(Element document) {
        //the model to create
        OrganiserGroup group= null;
        TempReferenceParser refParser = new TempReferenceParser();
        // Both element kinds feed this one map, because serialize writes a reference and its info
        // as separate sibling elements that share a key attribute.
        HashMap info = new HashMap();
        
        //get the root
        if( document.getName().equals( "Group" )){
            
	        // now create the model from the doc
	        group = new OrganiserGroup();
	        
	        Vector root_list = document.getChildren();
	        
	        
	        //for each children
	        for( int index = 0; index < root_list.size(); index++)
	        {
	            
	            
		       	org.melrafen.abs.Node child = (org.melrafen.abs.Node) root_list.get(index);
		       	
		       	if( child instanceof Element )
		       	{
		       	    
		       	    Element childE = (Element) child;
		       	    
		       	    // Only References is read here, and any other child element of the root is
		       	    // skipped.
		       	    if( childE.getName().equals( "References" )){
		       	        
		       	        Vector ref_list = childE.getChildren();
		       	        
		       	        for( int index2 = 0; index2< ref_list.size(); index2++){
		       	         
			       	    	org.melrafen.abs.Node child2 = (org.melrafen.abs.Node)ref_list.get(index2);
				       	
				       	    if( child2 instanceof Element ){
				       	        
							      Element newchild = (Element) child2;
							      if( newchild.getName().equals( "Reference" )){
							          
							          	refParser.parse( info, newchild );
							      }
                                  else if( newchild.getName().equals( "Reference_Info" )){
                                      refParser.parse( info, newchild );
                                  }
				       	    }
		       	        }
		       	    }
		       	    
		       	}//if not element.. then discard
	        }//for each child
        }//if group
        
        //Add to model.
        ArrayList newinfo = new ArrayList( info.keySet() );
        // The entries are re-keyed by referencePath, so two entries with the same path collapse to
        // the last one put. For a non-Group root the map is empty and this loop does nothing.
        for( int index = 0; index < newinfo.size(); index++ ){
            
	        ReferenceInfo item = (ReferenceInfo) info.get( (String)newinfo.get(index) );
        
	        //remove old key, add in new key
	        group.references.put( item.referencePath, item);
        }
        
        
        return group;
    }


   }
