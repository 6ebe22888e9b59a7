/*
 * Finds elements of an XML tree that match a query pattern and maps those matches to line
 * positions. metaSearchXml first collects, for each top-level PatternElement, every element in the
 * tree whose name, attributes and text constraints match. It then keeps only those whose
 * descendants also match the pattern's nested elements. getHashCodes turns the matches into
 * hash-code strings, and hashCodeIndexes walks a document counting one line per opening tag and
 * per closing tag. It returns the lines covered by each element whose hash code is in that list,
 * using a static counter that it resets before each walk.
 */
package org.allatra.query;

import java.util.ArrayList;
import java.util.Vector;

import org.calmebex.util.TextHandler;
import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.belnotor.exception.ExceptionHandler;
import org.belnotor.util.StringHandler;
import org.allatra.query.model.AttributeConstraint;
import org.allatra.query.model.PatternConstraint;
import org.allatra.query.model.PatternElement;
import org.allatra.query.model.QueryModel;
import org.melrafen.abs.Attribute;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;

public class PatternQueryEngine extends QueryEngine {

  private static final Logger logger = LoggerHandler.getLogger(PatternQueryEngine.class.getName());

    static {
        logger.setDebug(false);
    }

  /**
   * Running line counter for the index walk; it is static, so it is shared by all instances and
   * threads, and only hashCodeIndexes sets it back to 0.
   */
  protected static int lineIndex;
  
  /**
   * Returns one list per top-level pattern element, at the same index as in getQueryPattern(); a
   * null queryModel gives an empty outer list.
   */
  protected ArrayList<ArrayList<org.melrafen.abs.Element>> metaSearchXml(org.melrafen.abs.Element textToSearch, QueryModel queryModel) throws Exception {
    try {
      ArrayList<ArrayList<org.melrafen.abs.Element>> startElements = new ArrayList<>();
      if (queryModel != null) {
        int i, j;
        // The lists are created first so that list i always belongs to pattern i, even when a
        // pattern finds nothing.
        for (i = 0; i < queryModel.getQueryPattern().size(); i++) {
          startElements.add(new ArrayList<>());
        }
        for (i = 0; i < queryModel.getQueryPattern().size(); i++) {
          PatternElement patternElem = (PatternElement) queryModel.getQueryPattern().get(i);
          ArrayList<org.melrafen.abs.Element> nextStartList = (ArrayList<org.melrafen.abs.Element>) startElements.get(i);
          compareStartElements(textToSearch, patternElem, nextStartList);
        }
        for (i = 0; i < queryModel.getQueryPattern().size(); i++) {
          PatternElement patternElem = (PatternElement) queryModel.getQueryPattern().get(i);
          ArrayList<org.melrafen.abs.Element> nextStartList = (ArrayList<org.melrafen.abs.Element>) startElements.get(i);
          j = 0;
          // The index only advances when an element is kept, because remove shifts the following
          // elements down into position j.
          while (j < nextStartList.size()) {
            org.melrafen.abs.Element nextElem = nextStartList.get(j);
            if (!compareToEndElements(nextElem, patternElem)) {
              nextStartList.remove(j);
            } else {
              j++;
            }
          }
        }
      }
      return startElements;
    } catch (Exception ex) {
      throw ExceptionHandler.handleException(logger, "Error", "metaSearchXml", "", ex);
    }
  }

  /**
   * Pre-order walk that tests the given element and then every descendant element; text and other
   * non-element nodes are skipped.
   */
  private void compareStartElements(org.melrafen.abs.Element textElem, PatternElement pattern, ArrayList<org.melrafen.abs.Element> compareList) throws Exception {
    if (matchElementConditions(textElem, pattern)) {
      compareList.add(textElem);
    }
    if (textElem.hasChildren()) {
      Vector<Node> elemList = textElem.getChildren();
      for (int i = 0; i < elemList.size(); i++) {
        Node nextNode = elemList.get(i);
        if (nextNode instanceof org.melrafen.abs.Element) {
          compareStartElements((org.melrafen.abs.Element) nextNode, pattern, compareList);
        }
      }
    }
  }

  /**
   * For each nested pattern in turn, takes the first child element whose name matches and checks
   * it recursively against that nested pattern. Two nested patterns may both be satisfied by the
   * same child.
   */
  private boolean compareToEndElements(org.melrafen.abs.Element compareElem, PatternElement pattern) throws Exception {
    org.melrafen.abs.Element matchName;
    int i, j;
    //Check whether self matches
    boolean matches = matchElementConditions(compareElem, pattern);
    if (matches) {
      //Check if the children are matching
      if (compareElem.hasChildren()) {
        Vector<Node> elemList = compareElem.getChildren();
        // Quick rejection: an element needs at least as many child nodes as the pattern has nested
        // elements, and text nodes count toward this.
        matches = elemList.size() >= pattern.getNested().size();
        if (matches) {
          for (i = 0; matches && i < pattern.getNested().size(); i++) {
            matchName = null;
            PatternElement patternElem = (PatternElement) pattern.getNested().get(i);
            String elemName = patternElem.getValue();
            for (j = 0; matchName == null && j < elemList.size(); j++) {
              Node nextNode = elemList.get(j);
              if (!(nextNode instanceof org.melrafen.abs.Element)) {
                continue;
              }
              org.melrafen.abs.Element nextElem = (org.melrafen.abs.Element) nextNode;
              // Name case follows each nested pattern's own case flag, not the parent's.
              if (patternElem.getCase()) {
                if (nextElem.getName().equals(elemName)) {
                  matchName = nextElem;
                }
              } else if (nextElem.getName().equalsIgnoreCase(elemName)) {
                matchName = nextElem;
              }
            }
            if (matchName != null) {
              //Continue checking recursively
              matches = compareToEndElements(matchName, patternElem);
            } else {
              matches = false;
            }
          }
        }
      } else {
        //A leaf element only matches a pattern without nested elements
        matches = pattern.getNested().isEmpty();
      } //else
    } // if matches
    return (matches);
  }

  /**
   * Checks the element's name, then every attribute constraint, then every value constraint,
   * stopping at the first failure. Case sensitivity for all three comes from the pattern's case
   * flag.
   */
  private boolean matchElementConditions(org.melrafen.abs.Element compareElem, PatternElement pattern) throws Exception {
    NumericalEngine numEngine = new NumericalEngine();

    boolean matches, caseSensitive = pattern.getCase();
    AttributeConstraint attrConstraint;
    PatternConstraint valueConstraint;
    ArrayList<Attribute> elemAttributeList = (ArrayList<Attribute>) compareElem.getAttributeList();
    String elemName = pattern.getValue();
    if (pattern.getCase()) {
      matches = compareElem.getName().equals(elemName);
    } else {
      matches = compareElem.getName().equalsIgnoreCase(elemName);
    }
    if (matches) {
      ArrayList constraintSet = pattern.getAttrConstraints();
      int i, j;
      for (i = 0; matches && i < constraintSet.size(); i++) {
        matches = false;
        attrConstraint = (AttributeConstraint) constraintSet.get(i);
        String attributeName = attrConstraint.getName();
        String attributeValue = attrConstraint.getValue();
        Attribute selectedAttribute = null;
        // An attribute constraint fails if no attribute has the required name, because the search
        // loop ends with matches still false.
        for (j = 0; !matches && j < elemAttributeList.size(); j++) {
          Attribute nextAttribute = (Attribute) elemAttributeList.get(j);
          if (caseSensitive) {
            matches = nextAttribute.getName().equals(attributeName);
          } else {
            matches = nextAttribute.getName().equalsIgnoreCase(attributeName);
          }
          if (matches) {
            selectedAttribute = nextAttribute;
          }
        } //for
        // Only the first attribute with a matching name is compared for its value.
        if (selectedAttribute != null) {
          if (caseSensitive) {
            matches = selectedAttribute.getValue().equals(attributeValue);
          } else {
            matches = selectedAttribute.getValue().equalsIgnoreCase(attributeValue);
          }
        }
      }
      if (matches) {
        constraintSet = pattern.getValueConstraints();
        String nextKey, elemValue;
        String compareText = compareElem.getText();
        for (i = 0; matches && i < constraintSet.size(); i++) {
          valueConstraint = (PatternConstraint) constraintSet.get(i);
          nextKey = valueConstraint.getTypeOrCondition();
          elemValue = valueConstraint.getValue();
          // Other operator names fail this text test and can only pass through the numerical check
          // below, if isNumericalConstraint accepts them.
          switch (nextKey) {
            case "Contains":
              if (caseSensitive) {
                matches = StringHandler.contains(compareText, elemValue);
              } else {
                matches = StringHandler.containsIgnoreCase(compareText, elemValue);
              }
              break;
            case "Not Contains":
              if (caseSensitive) {
                matches = !StringHandler.contains(compareText, elemValue);
              } else {
                matches = !StringHandler.containsIgnoreCase(compareText, elemValue);
              }
              break;
            case "Equals":
              if (caseSensitive) {
                matches = (elemValue.equals(compareText));
              } else {
                matches = (elemValue.equalsIgnoreCase(compareText));
              }
              break;
            case "Not Equals":
              if (caseSensitive) {
                matches = !elemValue.equals(compareText);
              } else {
                matches = !elemValue.equalsIgnoreCase(compareText);
              }
              break;
            default:
              matches = false;
              break;
          }
          // A numerical retry runs when the text test failed, or for either equality test,
          // provided the operator is numerical. The text is split on spaces and any single token
          // meeting the condition makes a match. For "Equals" with value "10" and text "cost
          // 10.0", the text test fails, but the token 10.0 equals 10 if trimNumber keeps it as
          // 10.0.
          if ((!matches || nextKey.equals("Equals") || nextKey.equals("Not Equals")) && isNumericalConstraint(nextKey)) {
            boolean numMatches = matches;
            try {
              matches = false;
              double value2 = Double.parseDouble(elemValue);
              ArrayList<String> lineTokens = StringHandler.tokenize(compareText, " ", false);
              for (j = 0; !matches && j < lineTokens.size(); j++) {
                String numericalToken = (String) lineTokens.get(j);
                numericalToken = TextHandler.trimNumber(numericalToken, true);
                matches |= numEngine.evaluate(numericalToken, nextKey, value2);
              } //for j
            } catch (NumberFormatException nex) {
              matches = numMatches;
            }
          }
        }
      }
    }
    return (matches);
  }

  private static void nextListToIndexes(org.melrafen.abs.Element rootElem, ArrayList<Integer> indexList) {
    if (rootElem != null) {
      if (rootElem.hasChildren()) {
        Vector<Node> elemList = rootElem.getChildren();
        for (int i = 0; i < elemList.size(); i++) {
          lineIndex++;
          indexList.add((Integer) lineIndex);
          //Node <end>
          Node nextNode = (Node) elemList.get(i);
          if (nextNode instanceof org.melrafen.abs.Element) {
            org.melrafen.abs.Element nextElem = (org.melrafen.abs.Element) nextNode;
            nextListToIndexes(nextElem, indexList);
          }
        }
        lineIndex++;
        //Node </end>
        indexList.add((Integer) lineIndex);
      }
    }
  }

  /**
   * Flattens all match lists into hash-code strings; an element matched by several patterns
   * appears more than once. Later steps identify elements only by hashCode, so any element with an
   * equal hash code also counts as a match.
   */
  public static ArrayList<String> getHashCodes(ArrayList<ArrayList<org.melrafen.abs.Element>> elementList) {
    ArrayList<String> hashCodes = new ArrayList<>();
    for (int i = 0; i < elementList.size(); i++) {
      ArrayList<org.melrafen.abs.Element> nextElemList = (ArrayList<org.melrafen.abs.Element>) elementList.get(i);
      for (int j = 0; j < nextElemList.size(); j++) {
        org.melrafen.abs.Element nextElem = (org.melrafen.abs.Element) nextElemList.get(j);
        String hashStr = String.valueOf(nextElem.hashCode());
        hashCodes.add(hashStr);
      }
    }
    return hashCodes;
  }

  public static ArrayList<Integer> hashCodeIndexes(org.melrafen.abs.Element doc, ArrayList<String> matchTo) throws Exception {
    lineIndex = 0;
    ArrayList<Integer> indexList = nextHashCodeIndexes(doc, matchTo);
    return (indexList);
  }

  /**
   * Walks the tree, advancing the counter for every opening and closing line, but records lines
   * only from a matching element down. For <r> holding leaf a and a matching b with one leaf child
   * c, the lines are r=0, a=1, b=2, c=3, b closes at 4 and r at 5, so the result is [2, 3, 4].
   */
  private static ArrayList<Integer> nextHashCodeIndexes(org.melrafen.abs.Element doc, ArrayList<String> matchTo) throws Exception {
    ArrayList<Integer> indexList = new ArrayList<>();
    try {
      if (doc != null) {
        String hashStr = String.valueOf(doc.hashCode());
        // Once an element matches, its whole subtree is recorded without testing the hash codes of
        // its descendants.
        if (matchTo.contains(hashStr)) {
          indexList.add((Integer) lineIndex);
          if (doc.hasChildren()) {
            Vector<Node> matchList = doc.getChildren();
            for (int i = 0; i < matchList.size(); i++) {
              lineIndex++;
              indexList.add((Integer) lineIndex);
              //Node <end>
              Node nextNode = (Node) matchList.get(i);
              if (nextNode instanceof org.melrafen.abs.Element) {
                org.melrafen.abs.Element nextElem = (org.melrafen.abs.Element) nextNode;
                nextListToIndexes(nextElem, indexList);
              }
            }
            lineIndex++;
            indexList.add((Integer) lineIndex);
          }
        } else {
          // On a non-matching element, lines are still counted so that the numbering of later
          // matches stays aligned, but nothing is recorded here.
          if (doc.hasChildren()) {
            Vector<Node> elemList = doc.getChildren();
            for (int i = 0; i < elemList.size(); i++) {
              lineIndex++;
              Node nextNode = (Node) elemList.get(i);
              if (nextNode instanceof org.melrafen.abs.Element) {
                org.melrafen.abs.Element nextElem = (org.melrafen.abs.Element) nextNode;
                indexList.addAll(nextHashCodeIndexes(nextElem, matchTo));
              }
            }
            lineIndex++;
          }
        }
      }
      return (indexList);
    } catch (Exception ex) {
      throw ExceptionHandler.handleException(logger, "Error", "matchNextElementsToIndexes", null, ex);
    }
  }

}
