/*
 * Converts k-d tree nodes to and from XML by adding k-d specific children to the generic node
 * format of TreeNodeParser. When serializing, the parent builds the element, then this class
 * renames it and appends the bucket size, both evaluator class names and the node statistics. When
 * parsing, the parent creates the node and reads the shared children, then this class walks the
 * same children again for the k-d ones, using NodeStatsParser for the statistics.
 */
package org.calvelin.parsers.sci;

import java.util.ArrayList;
import java.util.Vector;

import org.calmebex.def.EvaluateMathDef;
import org.calmebex.functs.FunctionMetric;
import org.calmebex.model.NodeStats;
import org.calmebex.tree.KD_TreeNode;
import org.calmebex.tree.TreeNode;
import org.calvelin.util.classloader.LoadObject;
import org.melrafen.abs.Element;
import org.melrafen.abs.Node;
import org.melrafen.abs.XMLFactory;

public class KD_TreeNodeParser extends TreeNodeParser{

	public KD_TreeNodeParser() {}
	
	@Override
	public Element serialize(Object toSerialize) throws Exception {
		// This is the virtual entry point, and the parent's recursion reaches child nodes through
		// it, so each child is also written with its k-d fields.
		return serialize((KD_TreeNode)toSerialize);
	}
	
	public Element serialize(KD_TreeNode treeNode) throws Exception {
		NodeStatsParser statsParser = new NodeStatsParser();
		
		Element rootElem = super.serialize(treeNode);
		// The element is renamed after the parent builds it so that the parent's parse later
		// creates a KD_TreeNode rather than a plain TreeNode.
		rootElem.setName("KD_TreeNode");
		Element nextElem;
		
		nextElem = XMLFactory.getInstance().createElement("bs");
		nextElem.setText(String.valueOf(treeNode.getBucketSize()));
		rootElem.addContent(nextElem);
		
		if (treeNode.getMetricEvaluatorClass() != null) {
			nextElem = XMLFactory.getInstance().createElement("Evaluator");
			nextElem.setText(treeNode.getMetricEvaluatorClass());
			rootElem.addContent(nextElem);		
		}
	
		if (treeNode.getMathEvaluatorClass() != null) {
			nextElem = XMLFactory.getInstance().createElement("Math_Evaluator");
			nextElem.setText(treeNode.getMathEvaluatorClass());
			rootElem.addContent(nextElem);		
		}	

		if (treeNode.getNodeStats() != null) {
			nextElem = statsParser.serialize(treeNode.getNodeStats());
			rootElem.addContent(nextElem);		
		}
	
		return rootElem;
	}
	
	@Override
	public TreeNode parse(Element toParse) throws Exception {
		KD_TreeNode treeNode = null;
		NodeStatsParser statsParser = new NodeStatsParser();
		Element rootElem = toParse;
		if (rootElem.getName().equals("KD_Tree") || 
			rootElem.getName().equals("KD_TreeNode")) {
			
			// The parent reads Value, Count and nested nodes, and it recurses through this
			// overriding parse, so nested nodes get their k-d fields as well. Root names other
			// than KD_Tree or KD_TreeNode return null, and both passes ignore unknown children.
			treeNode = (KD_TreeNode)super.parse(rootElem);	
			Vector elemList = rootElem.getChildren();
			
			for (int i = 0; i < elemList.size(); i++) {
				Node nextNode = (Node)elemList.get(i);
				if (nextNode instanceof Element) {
					Element nextElem = (Element)nextNode;
				
					if (nextElem.getName().equals("bs")){
						String nextValue = nextElem.getText();
						treeNode.setBucketSize(Integer.parseInt(nextValue));
					}
					else if (nextElem.getName().equals("Evaluator")) {
						// A leading "class " is stripped, so "class a.b.C" becomes "a.b.C".
						// Loading with initialize set to false checks the type before any static
						// initializer runs, and a class that is not a FunctionMetric throws
						// instead of being set.
						String evalClass = nextElem.getText().replaceFirst("^class ", "");
						if (!FunctionMetric.class.isAssignableFrom(Class.forName(evalClass, false, KD_TreeNodeParser.class.getClassLoader())))
							throw new Exception("The class " + evalClass + " is not a metric evaluator");
						FunctionMetric metricEval = (FunctionMetric)LoadObject.loadObject(new ArrayList<String>(), evalClass, new ArrayList<Object>());
						treeNode.setMetricEvaluator(metricEval);
					}	
					else if (nextElem.getName().equals("Math_Evaluator")) {
						String evalClass = nextElem.getText().replaceFirst("^class ", "");
						// This uses the same stripping, check and loading as the metric evaluator,
						// but checks against EvaluateMathDef.
						if (!EvaluateMathDef.class.isAssignableFrom(Class.forName(evalClass, false, KD_TreeNodeParser.class.getClassLoader())))
							throw new Exception("The class " + evalClass + " is not a math evaluator");
						EvaluateMathDef mathEval = (EvaluateMathDef)LoadObject.loadObject(new ArrayList<String>(), evalClass, new ArrayList<Object>());
						treeNode.setMathEvaluator(mathEval); 
					}
					else if (nextElem.getName().equals("Stats")) {
						NodeStats nodeStats = statsParser.parse(nextElem);
						treeNode.setNodeStats(nodeStats); 
					}
				}		
			}
		}
		return treeNode;
	}
}
