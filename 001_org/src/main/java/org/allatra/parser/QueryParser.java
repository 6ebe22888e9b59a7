package org.allatra.parser;

import java.util.ArrayList;
import java.util.Vector;

import org.calmebex.def.ParserDef;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.allatra.query.QueryEngine;
import org.allatra.query.model.AttributeConstraint;
import org.allatra.query.model.PatternConstraint;
import org.allatra.query.model.PatternElement;
import org.allatra.query.model.QueryModel;
import org.allatra.query.model.QueryModelXml;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;

/**
 * QueryParser is the default parser for the XML description of the model of a query.
*/

public class QueryParser implements ParserDef
{
   /** To enable debugging only statements. */
   private static Logger logger = LoggerHandler.getLogger(QueryParser.class.getName());
   
   static { logger.setDebug(false); }

// *************************************************************************************** 
// *****  Methods to implement interface(s)                                          *****
// *************************************************************************************** 
   /**
    * Generates an XML Element document for the given QueryModel list.
    *
    * @param queryList The ArrayList of QueryModel objects to be serialized.
    *
    * @return An XML Element document.
    *
    * @exception Exception If an error occurs.
   */
   public Element serializeList(ArrayList queryList) throws Exception
   {
      // Each model's position in the list, starting at 0, is passed down as the index, so the
      // first model gets 0 here but 1 through serialize(Object).
      Element rootElem = XMLFactory.getInstance().createElement("Query_List");
      for (int i = 0; i < queryList.size(); i++)
      {
         QueryModel queryModel = (QueryModel)queryList.get(i);
         rootElem.addContent(serialize(i, queryModel, false));
      }

      return(rootElem);
   }

   /**
    * Generates an XML Element document for the given QueryModel object.
    *
    * @param queryModel The QueryModel object to be serialized.
    *
    * @return An XML Element document.
    *
    * @exception Exception If an error occurs.
   */
   public Element serialize(Object queryModel) throws Exception
   {
      // A single model is always written with index 1 and with the full, non-display set of
      // attributes.
      return(serialize(1, (QueryModel)queryModel, false));
   }

// *************************************************************************************** 
// *****  Methods for parsing                                                        *****
// *************************************************************************************** 
   /**
    * Generates an XML Element document for the given QueryModel object; depending on if this is
    *    being formulated for displaying to user, certain fields are omitted.
    *
    * @param queryModel The QueryModel object to be serialized.
    * @param forDisplay If true, omit certain fields to be more user-friendly; for example, omit
    *    the "q" attribute for each Query_Model element.
    *
    * @return An XML Element document.
    *
    * @exception Exception If an error occurs.
   */
   public Element serialize(int index, QueryModel queryModel, boolean forDisplay) throws Exception
   {
   Element rootElem = XMLFactory.getInstance().createElement("Query_Model");
   rootElem.setAttribute("Search_Type", queryModel.getQueryType());    // must do first 

   // add framework specific information to attributes:, including queryID, structure
   if (!forDisplay && (queryModel.getQueryID() != null))
      rootElem.setAttribute("q", queryModel.getQueryID());
   // The cast relies on the short-circuit: it is only reached when isXmlQuery() is true.
   if (!forDisplay && queryModel.isXmlQuery() && ((QueryModelXml)queryModel).getStructureType() != null)
      rootElem.setAttribute("Structure_Type", ((QueryModelXml)queryModel).getStructureType());

   // place the file list into the XML Element file path for this query
   ArrayList queryList = queryModel.getFileList();
   // An empty or null file list writes no File_Paths element at all, so parsing it back leaves the
   // model's file list and file type as the model starts with them.
   if (queryList != null && !queryList.isEmpty())
   {
      Element patternElem = uriListToXml(queryModel.getFileType(), queryList);
      if (patternElem != null)
         rootElem.addContent(patternElem);
   }

   // place the string version of the query along with the constraints in their own areas of the XML
   queryList = queryModel.getQueryPattern();
   // With no pattern elements, neither Query_Pattern nor Query_Constraints is written.
   if (queryList != null && !queryList.isEmpty())
   {
      Element queryPattern = null;
      // Query_Pattern is only built when not for display or when the model asks for its pattern
      // type; the same condition guards the writes below, so queryPattern is never null where it
      // is used.
      if (!forDisplay || queryModel.printPatternType())
      {
         queryPattern = XMLFactory.getInstance().createElement("Query_Pattern");
         rootElem.addContent(queryPattern);
      }
      // Constraints are written even for display, so the description always lists them while the
      // pattern section may be absent.
      Element constraintElem = XMLFactory.getInstance().createElement("Query_Constraints");
      rootElem.addContent(constraintElem);

      // Every top-level pattern adds one Constraint_Set, followed by one for each nested pattern
      // in depth-first order; parse matches sets to patterns by this position.
      for (int i = 0; i < queryList.size(); i++)
      {
         // first construct XML Element query string
         PatternElement nextPattern = (PatternElement)queryList.get(i);
         // The Type attribute is overwritten on each pass, so Query_Pattern keeps the last
         // pattern's type; with types "A" then "B" it ends as Type="B".
         if (queryPattern != null)
            queryPattern.setAttribute("Type", nextPattern.getTypeOrCondition());
         Element patternElem = XMLFactory.getInstance().createElement("Pattern_Element");
         if (!forDisplay || queryModel.printPatternType())
         {
            patternElem.setAttribute("CS", Boolean.toString(nextPattern.getCase()));
            String nextValue = nextPattern.getName();
            patternElem.setAttribute("Name", nextValue);
            queryPattern.addContent(patternElem);
         }

         // next construct XML for constraint element
         serializePatternConstraints(index, nextPattern, constraintElem);

			// finally, want to add any nested constraints
			if (!forDisplay || queryModel.printPatternType())
	         serializePatternElement(index, nextPattern, patternElem, constraintElem);
      }
   }

   // place the other meta elements into the XML Element file path for this query
   if (queryModel.getOtherMeta() != null)
      rootElem.addContent((Element)queryModel.getOtherMeta().clone());

   return(rootElem);
   }

   /**
    * Helper function for the serialize() method; does the nested portion of the query pattern portion.
   */
   public void serializePatternElement(int index, PatternElement pattern, Element rootElem, Element constraintElem) throws Exception
   {
   // grab and loop through any nested patterns for the given pattern element
   ArrayList nestedPatterns = pattern.getNested();
   // getNested() must return a list, not null; an empty list ends the recursion at a leaf.
   if (!nestedPatterns.isEmpty())
   {
      for (int i = 0; i < nestedPatterns.size(); i++)
      {
         // first construct XML Element query string
         PatternElement patternElement = (PatternElement)nestedPatterns.get(i);
         Element nextElem = XMLFactory.getInstance().createElement("Pattern_Element");
         nextElem.setAttribute("CS", Boolean.toString(patternElement.getCase()));
         String nextValue = patternElement.getName();
         nextElem.setAttribute("Name", nextValue);
         // Nested patterns are written as children of their parent Pattern_Element, but their
         // constraint sets go flat into the shared Query_Constraints element.
         rootElem.addContent(nextElem);

         // next construct XML for constraint
         serializePatternConstraints(index, patternElement, constraintElem);

         // finally, want to add any nested constraints
         serializePatternElement(index, patternElement, nextElem, constraintElem);
      }
   }
   }

   /**
    * Helper function for the serialize() method; does the internal constraints portion of the query
    * pattern.
   */
   public void serializePatternConstraints(int index, PatternElement pattern, Element rootElem) throws Exception
   {
   // grab and set the separator/value for the given pattern element
   Element nextElem = XMLFactory.getInstance().createElement("Constraint_Set");
   // The Constraint_Set is written even when the pattern has no constraints, so the number of sets
   // stays equal to the number of patterns and positions line up on parsing.
   nextElem.setAttribute("Name", pattern.getValue());
   rootElem.addContent(nextElem);

   // grab and loop through attribute constraints for the given pattern element
   ArrayList constraintSet = pattern.getAttrConstraints();
   int i = 0;
   for (i = 0; i < constraintSet.size(); i++)
   {
      AttributeConstraint attrConstraint = (AttributeConstraint)constraintSet.get(i);
      Element nextElem2 = XMLFactory.getInstance().createElement("Next_Constraint");
      // Attribute constraints carry no Wc attribute; on parsing a missing Wc reads as false.
      nextElem2.setAttribute("CS", Boolean.toString(attrConstraint.getCase()));
      nextElem.addContent(nextElem2);
      Element nextElem3 = XMLFactory.getInstance().createElement("Type");
      // The literal "Attribute" type is how parse tells attribute constraints apart from value
      // constraints.
      nextElem3.setText("Attribute");
      nextElem2.addContent(nextElem3);
      nextElem3 = XMLFactory.getInstance().createElement("Name");
      nextElem3.setText(attrConstraint.getName());
      nextElem2.addContent(nextElem3);
      nextElem3 = XMLFactory.getInstance().createElement("Value");
      nextElem3.setText(attrConstraint.getValue());
      nextElem2.addContent(nextElem3);
   }

   // grab and loop through value constraints for the given pattern element
   constraintSet = pattern.getValueConstraints();
   for (i = 0; i < constraintSet.size(); i++)
   {
      PatternConstraint valueConstraint = (PatternConstraint)constraintSet.get(i);
      Element nextElem2 = XMLFactory.getInstance().createElement("Next_Constraint");
      nextElem2.setAttribute("CS", Boolean.toString(valueConstraint.getCase()));
      // Both flags are always written for value constraints, as "true" or "false".
      nextElem2.setAttribute("Wc", Boolean.toString(valueConstraint.getWildcards()));
      // The constraint name goes in the q attribute; parse takes q first and lets a Name child
      // override it.
      if (valueConstraint.getName() != null)
         nextElem2.setAttribute("q", valueConstraint.getName());
      nextElem.addContent(nextElem2);
      if (valueConstraint.getTypeOrCondition() != null)
      {
         Element nextElem3 = XMLFactory.getInstance().createElement("Type");
         nextElem3.setText(valueConstraint.getTypeOrCondition());
         nextElem2.addContent(nextElem3);
      }
      if (valueConstraint.getValueType() != null)
      {
         Element nextElem3 = XMLFactory.getInstance().createElement("ValueType");
         nextElem3.setText(valueConstraint.getValueType());
         nextElem2.addContent(nextElem3);
      }
      // Value is written only for constraint types that QueryEngine says need a value, and only
      // when a value is set; other values are dropped from the XML.
      if (QueryEngine.constraintNeedsValue(valueConstraint.getTypeOrCondition()) && (valueConstraint.getValue() != null))
      {
         Element nextElem3 = XMLFactory.getInstance().createElement("Value");
         nextElem3.setText(valueConstraint.getValue());
         nextElem2.addContent(nextElem3);
      }
   }
   }

   /**
    * Takes the given query list in XML Element format and parses and converts it to its list of 
    * QueryModel object counterparts.
    * 
    * @param toParse The Element text query model list to be parsed.
    *
    * @return The ArrayList of QueryModel objects.
    *
    * @exception Exception If a parse error occurs.
   */
   public ArrayList parseList(Element toParse) throws Exception
   {
   ArrayList queryList = new ArrayList();

   // iterate through and grab any possible Query_Model elements
   Vector childList = toParse.getChildren();
   // Children that are not Query_Model elements are skipped without error.
   for (int i = 0; i < childList.size(); i++)
   {
      Element nextElem = (Element)childList.get(i);
      if (nextElem.getName().equals("Query_Model"))
      {
         QueryModel queryModel = (QueryModel)parse(nextElem);
         // parse() returns null only for non-Query_Model elements, which the name check above
         // already filters out.
         if (queryModel != null)
            queryList.add(queryModel);
      }
   }

   return(queryList);
   }

   /**
    * Takes the given query model in XML Element format and parses and converts it to its 
    * QueryModel object counterpart.
    * 
    * @param toParse The Element text query model to be parsed.
    *
    * @return The QueryModel object; null if the element is not a Query_Model element.
    *
    * @exception Exception If a parse error occurs.
   */
   public Object parse(Element toParse) throws Exception
   {
   Element rootElem = toParse;
   QueryModel queryModel = null;

   if (rootElem.getName().equals("Query_Model"))
   {
      String queryType = rootElem.getAttributeValue("Search_Type");
      // The model must exist before any setter below, and isXmlQuery() depends on the type it was
      // created with.
      queryModel = QueryModel.createModel(queryType);   // must be performed first
      String nextValue = rootElem.getAttributeValue("q");
      if (nextValue != null)
         queryModel.setQueryID(nextValue);
      if (queryModel.isXmlQuery())
      {
         nextValue = rootElem.getAttributeValue("Structure_Type");
         if (nextValue != null)
            ((QueryModelXml)queryModel).setQueryStructure(nextValue);
      }

   // loop through children as part of this Element for any further child elements
   Vector elemList = (Vector)toParse.getChildren().clone();
   // The loop runs over a copy of the child list because a Meta child is detached below; detaching
   // from the live list would shift the remaining children and skip the one after it.
   for (int i = 0; i < elemList.size(); i++)
   {
      String nextType = null;
      Node nextNode = (Node)elemList.get(i);
      if (nextNode instanceof Element)
      {
         Element nextElem = (Element)nextNode;
         if (nextElem.getName().equals("File_Paths"))
         {
            nextValue = nextElem.getAttributeValue("Type");
            // A File_Paths element without Type leaves the model's file type unchanged.
            if (nextValue != null)
               queryModel.setFileType(nextValue);

            // loop through children of the file list and grab each file path to place into the list of files
            Vector elemList2 = nextElem.getChildren();
            for (int j = 0; j < elemList2.size(); j++)
            {
               nextNode = (Node)elemList2.get(j);
               if (nextNode instanceof Element)
               {
                  Element nextElem2 = (Element)nextNode;
                  if (nextElem2.getName().equals("File_Path"))
                     queryModel.getFileList().add(nextElem2.getText());
               }
            }
         }
         else if (nextElem.getName().equals("Query_Pattern"))
         {
            // loop through children of the pattern and then retrieve corresponding pattern element properties
            Vector elemList2 = nextElem.getChildren();
            for (int j = 0; j < elemList2.size(); j++)
            {
               nextNode = (Node)elemList2.get(j);
               if (nextNode instanceof Element)
               {
                  Element nextElem2 = (Element)nextNode;
                  if (nextElem2.getName().equals("Pattern_Element"))
                  {
                     // The pattern type falls back in order: the element's own Type, then the Type
                     // on Query_Pattern, then the query's Search_Type. The serializer only writes
                     // Type on Query_Pattern, so that is the usual source.
                     nextType = nextElem2.getAttributeValue("Type");
                     if (nextType == null)
                        nextType = nextElem.getAttributeValue("Type");
                     if (nextType == null)
                        nextType = queryModel.getQueryType();
                     PatternElement nextPattern = new PatternElement(nextType);
                     boolean caseSensitive = false;
                     nextValue = nextElem2.getAttributeValue("CS");
                     // A missing or empty CS leaves the flag false; Boolean treats only "true", in
                     // any case, as true.
                     if (nextValue != null && !nextValue.equals(""))
                        caseSensitive = new Boolean(nextValue).booleanValue();
                     boolean wildcards = false;
                     nextValue = nextElem2.getAttributeValue("Wc");
                     if (nextValue != null && !nextValue.equals(""))
                        wildcards = new Boolean(nextValue).booleanValue();
                     nextPattern.setBooleans(caseSensitive, wildcards);
                     nextValue = nextElem2.getAttributeValue("Name");
                     if (nextValue != null && !nextValue.equals(""))
                        nextPattern.setName(nextValue);

                     // add pattern and work on nested
                     queryModel.getQueryPattern().add(nextPattern);
                     // Nested patterns default to the type resolved for this top-level pattern.
                     parsePatternElement(nextElem2, nextPattern, nextType);
                  }
               }
            }
         }
         else if (nextElem.getName().equals("Query_Constraints"))
         {
            // loop through children of the constraints and then retrieve corresponding constraint properties
            Vector elemList2 = nextElem.getChildren();
            for (int j = 0; j < elemList2.size(); j++)
            {
               nextNode = (Node)elemList2.get(j);
               if (nextNode instanceof Element)
               {
                  Element nextElem2 = (Element)nextNode;
                  if (nextElem2.getName().equals("Constraint_Set"))
                  {
                     // create new constraint lists for the pattern at this position, creating the pattern if missing
                     ArrayList attributeSet = new ArrayList();
                     ArrayList constraintSet = new ArrayList();
                     // Constraint sets are matched to patterns by their position j among the
                     // Query_Constraints children, which must follow the depth-first order the
                     // serializer writes.
                     PatternElement nextPattern = queryModel.getPatternNestedAt(j);
                     // A set with no pattern at its position gets a new pattern with the default
                     // type, appended to the top-level list.
                     if (nextPattern == null)
                     {
                        if (nextType == null)
                           nextType = queryModel.getQueryType();
                        nextPattern = new PatternElement(nextType);
                        queryModel.getQueryPattern().add(nextPattern);
                     }
                     // The pattern's constraint lists are replaced, not merged, so any constraints
                     // it already had are discarded.
                     nextPattern.setAttrConstraints(attributeSet);
                     nextPattern.setValueConstraints(constraintSet);

                     // loop through constraint children and grab their attributes for further parsing
                     Vector elemList3 = nextElem2.getChildren();
                     for (int k = 0; k < elemList3.size(); k++)
                     {
                        nextNode = (Node)elemList3.get(k);
                        if (nextNode instanceof Element)
                        {
                           Element nextElem3 = (Element)nextNode;
                           if (nextElem3.getName().equals("Next_Constraint"))
                           {
                              // These are reset for each Next_Constraint so values from the
                              // previous constraint never carry over.
                              nextType = null;
                              String nextName = null;
                              String nextValueType = null;
                              nextValue = null;

                              // A missing CS or Wc attribute gives new Boolean(null), which is
                              // false.
                              boolean caseSensitive = new Boolean(nextElem3.getAttributeValue("CS")).booleanValue();
                              boolean wildcards = new Boolean(nextElem3.getAttributeValue("Wc")).booleanValue();
                              nextName = nextElem3.getAttributeValue("q");

                              // loop through this constraint item's children to obtain various parameters for the constraint
                              Vector elemList4 = nextElem3.getChildren();
                              for (int l = 0; l < elemList4.size(); l++)
                              {
                                 nextNode = (Node)elemList4.get(l);
                                 if (nextNode instanceof Element)
                                 {
                                    Element nextElem4 = (Element)nextNode;
                                    // If a child appears more than once, the last one wins.
                                    if (nextElem4.getName().equals("Type"))
                                       nextType = nextElem4.getText();
                                    else if (nextElem4.getName().equals("Name"))
                                       nextName = nextElem4.getText();
                                    else if (nextElem4.getName().equals("ValueType"))
                                       nextValueType = nextElem4.getText();
                                    else if (nextElem4.getName().equals("Value"))
                                       nextValue = nextElem4.getText();
                                 }
                              }

                              // add constraint to given pattern; if this is an attribute, only make one if the name and value are available (otherwise probably just ill formed)
                              if (nextType != null)
                              {
                                 // A constraint without a Type child is dropped. An Attribute
                                 // constraint is kept only with both a name and a value, while
                                 // value constraints are kept with any subset of fields.
                                 if (nextType.equals("Attribute"))
                                 {
                                    if (nextName != null && nextValue != null)
                                    {
                                       AttributeConstraint attrConstraint = new AttributeConstraint(nextType);
                                       attrConstraint.setBooleans(caseSensitive, wildcards);
                                       attrConstraint.setName(nextName);
                                       attrConstraint.setValue(nextValue);
                                       attributeSet.add(attrConstraint);
                                    }
                                 }
                                 else
                                 {
                                    // otherwise, need to create and add the new constraint for this parsed item
                                    PatternConstraint valueConstraint = new PatternConstraint(nextType);
                                    valueConstraint.setBooleans(caseSensitive, wildcards);
                                    if (nextName != null)
                                       valueConstraint.setName(nextName);
                                    if (nextValueType != null)
                                       valueConstraint.setValueType(nextValueType);
                                    if (nextValue != null)
                                       valueConstraint.setValue(nextValue);
                                    constraintSet.add(valueConstraint);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
         else if (nextElem.getName().equals("Meta"))
         {
            // Detaching moves the Meta element out of the caller's tree into the model; serialize
            // later writes a clone, so the stored element is not reattached elsewhere.
            queryModel.setOtherMeta((Element)nextElem.detach());
         }
      }
   }
      }

   // Returns null when the root is not a Query_Model element.
   return(queryModel);
   }

   /**
    * Helper function for the parse() method; does the nested portion of the query pattern portion.
   */
   private void parsePatternElement(Element toParse, PatternElement pattern, String textOrXml) throws Exception
   {
   // loop through children of the pattern element and then retrieve the corresponding parameters for each nested pattern
   Vector elemList = toParse.getChildren();
   for (int i = 0; i < elemList.size(); i++)
   {
      Node nextNode = (Node)elemList.get(i);
      if (nextNode instanceof Element)
      {
         Element nextElem = (Element)nextNode;
         if (nextElem.getName().equals("Pattern_Element"))
         {
            // grab all the parameters and construct the given pattern
            String nextType = nextElem.getAttributeValue("Type");
            // A nested element without Type takes the type passed in from its top-level ancestor,
            // not its parent's own Type.
            if (nextType == null)
               nextType = textOrXml;
            PatternElement nextPattern = new PatternElement(nextType);
            boolean caseSensitive = false;
            String nextValue = nextElem.getAttributeValue("CS");
            if (nextValue != null && !nextValue.equals(""))
               caseSensitive = new Boolean(nextValue).booleanValue();
            boolean wildcards = false;
            nextValue = nextElem.getAttributeValue("Wc");
            if (nextValue != null && !nextValue.equals(""))
               wildcards = new Boolean(nextValue).booleanValue();
            nextPattern.setBooleans(caseSensitive, wildcards);
            nextValue = nextElem.getAttributeValue("Name");
            if (nextValue != null && !nextValue.equals(""))
               nextPattern.setName(nextValue);

            // add pattern and check for any nested patterns
            pattern.getNested().add(nextPattern);
            // textOrXml is passed on unchanged, so the default type is the same at every nesting
            // depth.
            parsePatternElement(nextElem, nextPattern, textOrXml);
         }
      }
   }
   }

   /**
    * Generates a String (user-friendly) version for the given QueryModel object description.
    *
    * @param queryModel The QueryModel object to be compiled into string.
    *
    * @return The string describing the query.
    *
    * @exception Exception If an error occurs.
   */
   public String toStringDescription(int index, QueryModel queryModel) throws Exception
   {
   // The model is serialized for display, so q and Structure_Type are never present; the "Local
   // ID" and "Structure" lines below do not appear through this path.
   return(parseToString(serialize(index, queryModel, true)));
   }

   /**
    * Takes the given query model in XML Element format and parses and constructs its String 
    * equivalent description for the query.
    * 
    * @param toParse The Element text query model to be converted to string.
    *
    * @return The String equivalent description of the query model.
    *
    * @exception Exception If a parse error occurs.
   */
   private String parseToString(Element toParse) throws Exception
   {
   // The description starts empty and each section begins with a newline; a model with only
   // Search_Type gives just "Query type: " plus that type.
   String queryDescr = "";
   String textOrXml = null;
   String queryID = null;
   String queryStructure = null;

   Element rootElem = toParse;

   if (rootElem.getName().equals("Query_Model"))
   {
      // grab the type for this element model; then parse the model
      String nextValue = rootElem.getAttributeValue("Search_Type");
      textOrXml = nextValue;
      if (textOrXml != null)
         queryDescr += "Query type: " + textOrXml;
      nextValue = rootElem.getAttributeValue("q");
      if (nextValue != null)
      {
         queryID = nextValue;
         queryDescr += "\nLocal ID: " + queryID;
      }
      nextValue = rootElem.getAttributeValue("Structure_Type");
      if (nextValue != null)
      {
         queryStructure = nextValue;
         queryDescr += "\nStructure: " + queryStructure;
      }
      Vector elemList = toParse.getChildren();
      for (int i = 0; i < elemList.size(); i++)
      {
         String nextType = null;
         Node nextNode = (Node)elemList.get(i);
         if (nextNode instanceof Element)
         {
            Element nextElem = (Element)nextNode;
            if (nextElem.getName().equals("Query_Pattern"))
            {
               queryDescr += "\nPattern:\n";
               Vector elemList2 = nextElem.getChildren();
               for (int j = 0; j < elemList2.size(); j++)
               {
                  nextNode = (Node)elemList2.get(j);
                  if (nextNode instanceof Element)
                  {
                     Element nextElem2 = (Element)nextNode;
                     if (nextElem2.getName().equals("Pattern_Element"))
                     {
                        nextType = nextElem2.getAttributeValue("Type");
                        if (nextType == null)
                           nextType = textOrXml;
                        boolean caseSensitive = false;
                        nextValue = nextElem2.getAttributeValue("CS");
                        if (nextValue != null && !nextValue.equals(""))
                           caseSensitive = new Boolean(nextValue).booleanValue();
                        boolean wildcards = false;
                        nextValue = nextElem2.getAttributeValue("Wc");
                        if (nextValue != null && !nextValue.equals(""))
                           wildcards = new Boolean(nextValue).booleanValue();
                        nextValue = nextElem2.getAttributeValue("Name");
                        if (nextValue != null && !nextValue.equals(""))
                        {
                           queryDescr += nextValue;
                           // The flag note reads "  (case sensitive, wildcards)" when both are set
                           // and "  (wildcards)" when only wildcards is set.
                           if (caseSensitive || wildcards)
                           {
                              queryDescr += "  (";
                              if (caseSensitive)
                                 queryDescr += "case sensitive";
                              if (caseSensitive && wildcards)
                                 queryDescr += ", ";
                              if (wildcards)
                                 queryDescr += "wildcards";
                              queryDescr += ")";
                           }
                           queryDescr += "\n";
                        }
                        // Nested patterns are still described even when this element has no Name,
                        // one indent level deeper.
                        queryDescr += parsePatternToString(nextElem2, textOrXml, "   ");
                     }
                  }
               }
            }
            else if (nextElem.getName().equals("Query_Constraints"))
            {
               // The constraint sets are listed flat in document order; their nesting is not shown
               // here.
               queryDescr += "\nPattern Constraints:";
               Vector elemList2 = nextElem.getChildren();
               for (int j = 0; j < elemList2.size(); j++)
               {
                  nextNode = (Node)elemList2.get(j);
                  if (nextNode instanceof Element)
                  {
                     Element nextElem2 = (Element)nextNode;
                     if (nextElem2.getName().equals("Constraint_Set"))
                     {
                        String nextName = nextElem2.getAttributeValue("Name");
                        if (nextType == null)
                           nextType = textOrXml;
                        queryDescr += "\nFor: ";
                        // A set without a Name attribute still prints "For: " with nothing after
                        // it.
                        if (nextName != null)
                           queryDescr += nextName;

                        Vector elemList3 = nextElem2.getChildren();
                        for (int k = 0; k < elemList3.size(); k++)
                        {
                           nextNode = (Node)elemList3.get(k);
                           if (nextNode instanceof Element)
                           {
                              Element nextElem3 = (Element)nextNode;
                              if (nextElem3.getName().equals("Next_Constraint"))
                              {
                                 // Reset for each constraint so fields from the previous
                                 // constraint are not reused.
                                 nextType = null;
                                 nextName = null;
                                 nextValue = null;

                                 // ValueType is not read for the description.
                                 boolean caseSensitive = new Boolean(nextElem3.getAttributeValue("CS")).booleanValue();
                                 boolean wildcards = new Boolean(nextElem3.getAttributeValue("Wc")).booleanValue();
                                 nextName = nextElem3.getAttributeValue("q");
                                 Vector elemList4 = nextElem3.getChildren();
                                 for (int l = 0; l < elemList4.size(); l++)
                                 {
                                    nextNode = (Node)elemList4.get(l);
                                    if (nextNode instanceof Element)
                                    {
                                       Element nextElem4 = (Element)nextNode;
                                       if (nextElem4.getName().equals("Type"))
                                          nextType = nextElem4.getText();
                                       else if (nextElem4.getName().equals("Name"))
                                          nextName = nextElem4.getText();
                                       else if (nextElem4.getName().equals("Value"))
                                          nextValue = nextElem4.getText();
                                    }
                                 }

                                 if (nextType != null)
                                 {
                                    if (nextType.equals("Attribute"))
                                    {
                                       // Attribute constraints missing a name or value are left
                                       // out of the description, just as parse drops them.
                                       if (nextName != null && nextValue != null)
                                       {
                                          queryDescr += "\n " + nextType + ": ";
                                          if (nextName != null)
                                             queryDescr += nextName + " equals ";
                                          if (nextName != null)
                                             queryDescr += nextValue;
                                          if (caseSensitive || wildcards)
                                          {
                                             queryDescr += "  (";
                                             if (caseSensitive)
                                                queryDescr += "case sensitive";
                                             if (caseSensitive && wildcards)
                                                queryDescr += ", ";
                                             if (wildcards)
                                                queryDescr += "wildcards";
                                             queryDescr += ")";
                                          }
                                       }
                                    }
                                    else
                                    {
                                       queryDescr += "\n " + nextType;
                                       if (nextValue != null)
                                          queryDescr += ": " + nextValue;
                                       // The name "All" is left out of the "[over ...]" note; for
                                       // example, a constraint with type "Contains", value "x" and
                                       // name "title" prints " Contains: x  [over title]".
                                       if (nextName != null && !nextName.equals("All"))
                                          queryDescr += "  [over " + nextName + "]";
                                       if (caseSensitive || wildcards)
                                       {
                                          queryDescr += "  (";
                                          if (caseSensitive)
                                             queryDescr += "case sensitive";
                                          if (caseSensitive && wildcards)
                                             queryDescr += ", ";
                                          if (wildcards)
                                             queryDescr += "wildcards";
                                          queryDescr += ")";
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
            else if (nextElem.getName().equals("Meta"))
               queryDescr += "\nHas other meta section";
         }
      }
   }

   return(queryDescr);
   }

   /**
    * Helper function for the parseToString() method; is responsible for grabbing the pattern nested elements.
   */
   private String parsePatternToString(Element toParse, String textOrXml, String indent) throws Exception
   {
   String queryDescr = "";

   // grab nested patterns and print them to the given string
   Vector elemList = toParse.getChildren();
   // Each nesting level adds three spaces: first-level nested patterns get "   " and the next
   // level "      ".
   for (int i = 0; i < elemList.size(); i++)
   {
      Node nextNode = (Node)elemList.get(i);
      if (nextNode instanceof Element)
      {
         Element nextElem = (Element)nextNode;
         if (nextElem.getName().equals("Pattern_Element"))
         {
            String nextType = nextElem.getAttributeValue("Type");
            if (nextType == null)
               nextType = textOrXml;
            boolean caseSensitive = false;
            String nextValue = nextElem.getAttributeValue("CS");
            if (nextValue != null && !nextValue.equals(""))
               caseSensitive = new Boolean(nextValue).booleanValue();
            boolean wildcards = false;
            nextValue = nextElem.getAttributeValue("Wc");
            if (nextValue != null && !nextValue.equals(""))
               wildcards = new Boolean(nextValue).booleanValue();
            nextValue = nextElem.getAttributeValue("Name");
            if (nextValue != null && !nextValue.equals(""))
            {
               queryDescr += indent + nextValue;
               if (caseSensitive || wildcards)
               {
                  queryDescr += "  (";
                  if (caseSensitive)
                     queryDescr += "case sensitive";
                  if (caseSensitive && wildcards)
                     queryDescr += ", ";
                  if (wildcards)
                     queryDescr += "wildcards";
                  queryDescr += ")";
               }
               queryDescr += "\n";
            }
            // Recursion runs even for elements without a Name, so deeper named patterns are still
            // printed.
            queryDescr += parsePatternToString(nextElem, textOrXml, indent + "   ");
         }
      }
   }

   return(queryDescr);
   }

// ************************************************************************ 
// *****  Access methods                                                *****
// ************************************************************************ 
   /**
    * Converts given uriList ArrayList local file list and places it in XML Element format.
    *
    * @param fileType The original file type of the uriList; null will not be used in the output.
    * @param uriList The list of file uris to be stored for local access.
    *
    * @return The Element element format of list.
   */
   public static Element uriListToXml(String fileType, ArrayList uriList)
   {
   Element listElem = null;
   // A null or empty list gives null rather than an empty File_Paths element, and callers must
   // check for it.
   if (uriList != null && !uriList.isEmpty())
   {
      // place the uri list into a single thing that can be output to xml
      listElem = XMLFactory.getInstance().createElement("File_Paths");
      // A null fileType writes no Type attribute.
      if (fileType != null)
         listElem.setAttribute("Type", fileType);
      for (int i = 0; i < uriList.size(); i++)
      {
         Element fileElem = XMLFactory.getInstance().createElement("File_Path");
         // Each list entry must be a String, or the cast throws ClassCastException.
         fileElem.setText((String)uriList.get(i));
         listElem.addContent(fileElem);
      }
   }

   return(listElem);
   }
}
