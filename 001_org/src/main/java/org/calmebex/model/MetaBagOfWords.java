package org.calmebex.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.calmebex.parser.MetaBagOfWordsParser;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.melrafen.abs.Element;

/**
 * 
 * This class represents the additional attributes
 * used to describe a sentence or paragraph available in a picture,
 * relative an X and Y axis and other directional attributes.
 * 
 * <p>Note: An example of an item represented in terms of direction: </p>
 * 
 * <ul>
 * <li> the box is south of the book
 * <li> the dog is southeast of the box
 * <li> the wall is left of the box
 * </ul>
 */
public class MetaBagOfWords extends BagOfWords {
    private static final Logger logger = LoggerHandler.getLogger(MetaBagOfWords.class.getName());
    static{  logger.setDebug( false );  }

    /**
     * Direction letter such as N, NW or S, or null when none is set. getDirectionUnion also
     * produces and accepts "0", which it treats as no net direction.
     */
    private String direction;
    /**
     * Maps a word to its types. setTypeSet only stores words that are already in the bag. Results
     * of subtract, difference, intersection and union start with an empty map, because copyOther
     * copies only the direction.
     */
    private HashMap<String,ArrayList<String>> typeSet;


    /**
     * Default constructor
     */
    public MetaBagOfWords()
    {
        initialise();
    }

    /**
     * method to initialise.
     */
    private void initialise()
    {
        this.direction = null;
        this.typeSet = new HashMap<>();
    }
	
    /**
     * method to set a type for a word in the bag of words
     */
    public boolean setTypeSet(String theWord, ArrayList<String> wordTypes)
    {
        // A word not yet in the bag is rejected with false and nothing is stored. A repeat call
        // replaces the earlier type list.
        if( this.bagOfWords.containsKey(theWord) ) {
            this.typeSet.put(theWord,wordTypes);
            return true;
        }
        
        return false;
    }
	
    /**
     * Overriding method to default to subtract bag of words from object bag of words.
     */
    @Override 
    public BagOfWords subtract(BagOfWords thisBagOfWords)
         throws Exception
    {
        // The result takes its direction only from this object, never from the argument.
        MetaBagOfWords subBOWAnd = new MetaBagOfWords();
        
        // call the super method to subtract the bow's
        BagOfWords subBOW = super.subtract(thisBagOfWords);
        
        // copy this object to the metabowand.
        subBOWAnd.setName(subBOW.getName());
        subBOWAnd.setBagOfWords(subBOW.getBagOfWords());
        // Runs after setBagOfWords so the ordering works on the copied words. getItemCount reads
        // wordOrder.
        subBOWAnd.orderBagOfWords();
        
        // copy direction and other attributes from object
        subBOWAnd.copyOther(this);
        
        return subBOWAnd;
    }
    
    /**
     * Overriding method to default to difference bag of words from object bag of words.
     */
    @Override 
    public BagOfWords difference(BagOfWords thisBagOfWords)
         throws Exception
    {
        // As in subtract, the result takes its direction only from this object.
        MetaBagOfWords diffBOWAnd = new MetaBagOfWords();
        
        // call the super method to get the difference of the bow's
        BagOfWords diffBOW = super.difference(thisBagOfWords);
        
        // copy this object to the metabowand.
        diffBOWAnd.setName(diffBOW.getName());
        diffBOWAnd.setBagOfWords(diffBOW.getBagOfWords());
        diffBOWAnd.orderBagOfWords();
        
        // copy direction and other attributes from object
        diffBOWAnd.copyOther(this);
        
        return diffBOWAnd;
    }
    
    /**
     * Overriding method to default to intersection bag of words.
     */
    @Override 
    public BagOfWords intersection(BagOfWords thisBagOfWords)
         throws Exception
    {
        // The direction survives only if both sides agree, or if the argument is a plain
        // BagOfWords.
        MetaBagOfWords intersectBOWAnd = new MetaBagOfWords();
        
        // get the intersection from the super - bagofwords.
        BagOfWords intersectBOW = super.intersection(thisBagOfWords);
        
        // copy this object to the metabowand.
        intersectBOWAnd.setName(intersectBOW.getName());
        intersectBOWAnd.setBagOfWords(intersectBOW.getBagOfWords());
        intersectBOWAnd.orderBagOfWords();
        
        // copy direction and other attributes from object
        intersectBOWAnd.copyOther(this);
        // copyOther must run first, because intersectionOther reads the result's own direction.
        // Swapping the two steps would compare against null.
        if( thisBagOfWords instanceof MetaBagOfWords ) {
            intersectBOWAnd.intersectionOther((MetaBagOfWords)thisBagOfWords);
        }

        return intersectBOWAnd;
    }
    
    /**
     * Overriding method to default to union bag of words.
     */
    @Override 
    public BagOfWords union(BagOfWords thisBagOfWords)
         throws Exception
    {
        // The words come from super.union, and the direction is combined by getDirectionUnion.
        MetaBagOfWords unionBOWAnd = new MetaBagOfWords();
        
        // get the union from the super - bagofwords.
        BagOfWords unionBOW = super.union(thisBagOfWords);
        
        // copy this object to the metabowand.
        unionBOWAnd.setName(unionBOW.getName());
        unionBOWAnd.setBagOfWords(unionBOW.getBagOfWords());
        unionBOWAnd.orderBagOfWords();
        
        // copy direction and other attributes from object
        unionBOWAnd.copyOther(this);
        // Same order as intersection: unionOther combines the direction copied just above with the
        // argument's direction.
        if( thisBagOfWords instanceof MetaBagOfWords ) {
            unionBOWAnd.unionOther((MetaBagOfWords)thisBagOfWords);
        }
        
        return unionBOWAnd;
    }

    /**
     * Overriding method to default find dot product cosine value from a bagofwords.
     */
    @Override 
    public float dotproduct(BagOfWords thisBagOfWords)
    {
        float dotProductValue;
        
        // The meta part is added to the word part. The base dotproductOther adds 0, so the result
        // equals the plain bag value.
        dotProductValue = super.dotproduct(thisBagOfWords);
        
        dotProductValue += this.dotproductOther(thisBagOfWords);
        
        return dotProductValue;
    }
    
    /**
     * Default method to find cosine value from a compared bagofwords.
     * 
     * <p>Note: Default method value is zero.</p>
     */
    public float dotproductOther(BagOfWords thisBagOfWords)
    {
        return 0;  // defaults to zero
    }

    /**
     * Overriding method to default find the magnitude squared of the object.
     */
    @Override 
    public float magnitude(BagOfWords thisBagOfWords)
    {
        float magnitude;
        
        // Both parts are squared magnitudes, so they can be summed. Taking a square root in
        // magnitudeOther would make this sum meaningless.
        magnitude = super.magnitude(thisBagOfWords);
        
        magnitude += this.magnitudeOther(thisBagOfWords);
        
        // result of addition of the two magnitudes
        return magnitude;
    }

    /**
     * Default method to get the squared magnitude vector value from bagofwords.
     * <font color=#ff0000>do not use SQRT</font>
     * <p>Note: Default method value is zero.</p>
     */
    public float magnitudeOther(BagOfWords thisBagOfWords)
    {
        return 0;  // defaults to zero
    }

    /**
     * Method to copy the object other attributes from a compared bagofwords.
     */
    protected void copyOther(MetaBagOfWords copyFrom)
    {
        // Only the direction is copied. typeSet is left as it is.
        this.direction = copyFrom.getDirection();
    }
    

    /**
     * Method to check if the compared object attributes are the same 
     * with this object.
     */
    public boolean otherIsSame(MetaBagOfWords compareWith)
    {
        boolean isSame = false;
        
        // Null-aware comparison: two null directions are the same, and one null direction is not.
        // A null compareWith throws.
        if( this.direction == null ) {
            isSame = compareWith.direction == null;
        } else {
            if( compareWith.direction != null ) {
                isSame = this.direction.equals(compareWith.direction);
            }
        }
                
        return isSame;
    }
    
    /**
     * Method to intersection of the metabag Of words with object.
     */
    protected void intersectionOther(MetaBagOfWords intersectWith)
    {
        if( this.direction != null ) {
            
            // A null direction on the argument also clears this one, since equals(null) is false.
            if( !this.direction.equals(intersectWith.getDirection())  ) {
                this.direction = null;
            }
        }
    }
    
    
    /**
     * Method to union the metabag Of words with object.
     */
    protected void unionOther(MetaBagOfWords unionWith)
    {
        if( this.direction != null ) {
            // Both set: combine them. Only the argument set: take its direction. Both null: stays
            // null.
            this.direction = getDirectionUnion(direction,unionWith.getDirection());
		
        } else {
            if( unionWith.getDirection() != null ) {
                this.direction = unionWith.getDirection();
            }
        }
    }
    
    /**
     * Method to get the total count of meta items in the bagofwords.
     */
    public int getItemCount()
    {
        // Distinct words plus one for a set direction. For example, 3 words with direction "N"
        // gives 4.
        int totalCount = this.wordOrder.size();
        
        if( this.direction != null ) {
            totalCount ++;
        }
        
        return totalCount;
    }
    
    
    /**
     * Method to get the total count of all meta items in the bagofwords.
     */
    public int getTotalItemCount()
    {
        // Same as getItemCount but counts every occurrence. For example, "dog" twice and "box"
        // once with a direction gives 4.
        int totalCount = this.getTotalWordCount();
        
        if( this.direction != null ) {
            totalCount ++;
        }

        return totalCount;
    }

    
    /**
     * Method to get the word types for each word, if any are set.
     */
    public HashMap<String,ArrayList<String>> getTypeSet()
    {
        // Returns the live map, so changes made by a caller change this object.
        return typeSet;
    }
	
    /**
     * Method to set the direction of the bow as a letter, such as N,NW,S.
     */
    public void setDirection(String thisDirection)
    {
        // Not checked. getDirectionUnion only recognises N, S, E, W, NE, NW, SE, SW and "0". Any
        // other value combined with a set direction yields null.
        this.direction = thisDirection;
    }
	
    /**
     * Method to get the direction of the bow as a letter, such as N,NW,S.
     */
    public String getDirection()
    {
        return this.direction;
    }
    
    /**
     * Method to format the object as a bagofwords and context word list in xml.
     */
    @Override
    public Element toXml()
         throws Exception
    {
        MetaBagOfWordsParser bagOfWordsAndParser = new MetaBagOfWordsParser();
	return bagOfWordsAndParser.serialize(this);
    }
    
    
    /**
     * Method to union two directions.
     */
    public static String getDirectionUnion(String direction1, String direction2)
    {
        // Symmetric combination of two directions. For example, "N" with "W" gives "NW", and "NE"
        // with "S" gives "E" because north and south cancel.
        String intersectDirection = null;
        
        // null and "0" both act as neutral: the other value is returned unchanged. Two nulls give
        // null, and two "0" give "0".
        if( direction1 == null || direction2 == null ) {

            if( direction1 != null ) {
                intersectDirection = direction1;
            } else {
                intersectDirection = direction2;
            }
            
        } else if( direction1.equals("0") || direction2.equals("0")  ) {
            
            if( direction1.equals("0") ) {
                intersectDirection = direction2;
            } else {
                intersectDirection = direction1;
            }
            
        } else  {
	
            // Opposite pairs (N/S, E/W, NE/SW, NW/SE) give "0". Inner switches have no default, so
            // an unknown value leaves the result null.
            switch( direction1 ) {
            
                case "N":               // north
                    switch( direction2 ) {
                        case "N":       // north
                            intersectDirection = "N";
                            break;
                        case "S":       // south
                            intersectDirection = "0";
                            break;
                        case "W":       // west
                        case "NW":      // north west
                            intersectDirection = "NW";
                            break;
                        case "E":       // east
                        case "NE":      // north east        
                            intersectDirection = "NE";
                            break;
                        case "SW":      // south west
                            intersectDirection = "W";
                            break;
                        case "SE":      // south east
                            intersectDirection = "E";
                            break;
                        // no default
                    }
                    break;
                case "S":               // south
                    switch( direction2 ) {
                        case "N":       // north
                            intersectDirection = "0";
                            break;
                        case "S":       // south
                            intersectDirection = "S";
                            break;
                        case "W":       // west
                        case "SW":      // south west
                            intersectDirection = "SW";
                            break;
                        case "E":       // east
                        case "SE":      // south east
                            intersectDirection = "SE";
                            break;
                        case "NW":      // north west
                            intersectDirection = "W";
                            break;
                        case "NE":      // north east       
                            intersectDirection = "E";
                            break;
                        // no default
                    }
                    break;
                case "W":               // west
                    switch( direction2 ) {
                        case "N":       // north
			case "NW":      // north west
                            intersectDirection = "NW";
                            break;
                        case "S":       // south
			case "SW":      // south west
                            intersectDirection = "SW";
                            break;
                        case "W":       // west
                            intersectDirection = "W";
                            break;
                        case "E":       // east
                            intersectDirection = "0";
                            break;
                        case "NE":      // north east    
                            intersectDirection = "N";
                            break;
                        case "SE":      // south east
                            intersectDirection = "S";
                            break;
                        // no default
                    }
                    break;
                case "E":               // east
                    switch( direction2 ) {        
                        case "N":       // north
			case "NE":      // north east          
                            intersectDirection = "NE";
                            break;
                        case "S":       // south
			case "SE":      // south east
                            intersectDirection = "SE";
                            break;
                        case "W":       // west
                            intersectDirection = "0";
                            break;
                        case "E":       // east
                            intersectDirection = "E";
                            break;
                        case "NW":        // north west
                            intersectDirection = "N";
                            break;
                        case "SW":      // south west
                            intersectDirection = "S";
                            break;
                    }
                    break;
                case "NW":              // north west
                    switch( direction2 ) {
                        case "N":       // north
                        case "W":       // west
                        case "NW":      // north west
                            intersectDirection = "NW";
                            break;
                        case "S":       // south
                        case "SW":      // south west
                            intersectDirection = "W";
                            break;
                        case "E":       // east
                        case "NE":      // north east    
                            intersectDirection = "N";
                            break;
                        case "SE":      // south east
                            intersectDirection = "0";
                            break;
                        // no default
                    }
                    break;
                case "NE":              // north east
                    switch( direction2 ) {
                        case "N":       // north
                        case "E":       // east
                        case "NE":      // north east        
                            intersectDirection = "NE";
                            break;
                        case "S":       // south
                        case "SE":      // south east
                            intersectDirection = "E";
                            break;
                        case "W":       // west
                        case "NW":      // north west
                            intersectDirection = "N";
                            break;
                        case "SW":      // south west
                            intersectDirection = "0";
                            break;
                        // no default
                    }
                    break;
                case "SW":              // south west
                    switch( direction2 ) {
                        case "N":       // north
                        case "NW":      // north west
                            intersectDirection = "W";
                            break;
                        case "S":       // south
                        case "W":       // west
                        case "SW":      // south west
                            intersectDirection = "SW";
                            break;
                        case "E":       // east
                        case "SE":      // south east
                            intersectDirection = "S";
                            break;
                        case "NE":      // north east
                            intersectDirection = "0";
                            break;
                        // no default
                    }
                    break;
                case "SE":              // south east
                    switch( direction2 ) { 
                        case "N":       // north
                        case "NE":      // north east
                            intersectDirection = "E";
                            break;
                        case "S":       // south
                        case "E":       // east
                        case "SE":      // south east
                            intersectDirection = "SE";
                            break;
                        case "W":       // west
                        case "SW":      // south west
                            intersectDirection = "S";
                            break;
                        case "NW":      // north west
                            intersectDirection = "0";
                            break;
                        // no default
                    }
                break;
                // no default
            }
        }
        
        return intersectDirection;
    }

}
