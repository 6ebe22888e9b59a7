package org.calmebex.util;

import java.lang.reflect.Array;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Stack;

import org.calmebex.tree.Tree;
import org.melrafen.abs.Element;

/**
 * Delineative constants used in Heuristic Metrics communication.
 *
 */
public class AiTypeConst {
    
    /**
     * The type designator for character.
     */
    public static final String CHARACTER = char.class.getName();
    /**
     * The type designator for Character.
     */
    public static final String CHARACTEROBJ = Character.class.getName();
    /**
     * The type designator for short.
     */
    public static final String SHORT = short.class.getName();
    /**
     * The type designator for Short.
     */
    public static final String SHORTOBJ = Short.class.getName();
    /**
     * The type designator for int.
     */
    public static final String INTEGER = int.class.getName();
    /**
     * The type designator for Integer.
     */
    public static final String INTEGEROBJ = Integer.class.getName();
    /**
     * The type designator for long.
     */
    public static final String LONG = long.class.getName();
    /**
     * The type designator for Long.
     */
    public static final String LONGOBJ = Long.class.getName();
    /**
     * The type designator for float.
     */
    public static final String FLOAT = float.class.getName();
    /**
     * The type designator for Float.
     */
    public static final String FLOATOBJ = Float.class.getName();
    /**
     * The type designator for double.
     */
    public static final String DOUBLE = double.class.getName();
    /**
     * The type designator for Double.
     */
    public static final String DOUBLEOBJ = Double.class.getName();
    /**
     * The type designator for boolean.
     */
    public static final String BOOLEAN = boolean.class.getName();
    /**
     * The type designator for Boolean.
     */
    public static final String BOOLEANOBJ = Boolean.class.getName();
    /**
     * The type designator for byte.
     */
    public static final String BYTE = byte.class.getName();
    /**
     * The type designator for Byte.
     */
    public static final String BYTEOBJ = Byte.class.getName();
    /**
     * The type designator for Byte Encoding.
     */
    public static final String BYTEOBJCODE = "@b";
    /**
     * The type designator for String.
     */
    public static final String STRING = String.class.getName();
    /**
     * The type designator for a vector type.
     */
    public static final String VECTOR = ArrayList.class.getName();
    /**
     * The type designator for a ArrayList type.
     */
    public static final String ARRAYLIST = ArrayList.class.getName();
    /**
     * The type designator for a LinkedList type.
     */
    public static final String LINKEDLIST = LinkedList.class.getName();
    /**
     * The type designator for a Stack type.
     */
    public static final String STACK = Stack.class.getName();
    /**
     * The type designator for a Hashtable type.
     */
    public static final String HASHTABLE = HashMap.class.getName();
    /**
     * The type designator for a HashMap type.
     */
    public static final String HASHMAP = HashMap.class.getName();
    /**
     * The type designator for a LinkedHashMap type.
     */
    public static final String LINKEDHASHMAP = LinkedHashMap.class.getName();
    /**
     * The type designator for an array type.
     */
    public static final String ARRAY = Array.class.getName();
    /**
     * The type designator for an Element type.
     */
    public static final String ELEMENT = Element.class.getName();
    /**
     * The type designator for an URL type.
     */
    public static final String URL = URL.class.getName();
    /**
     * The type designator for a Tree type.
     */
    public static final String TREE = Tree.class.getName();
    /**
     * The type designator for a Java Object.
     */
    public static final String OBJECT = Object.class.getName();
    
    /**
     * Is the STATS_OBJ type a simple internal type.
     * @param type The STATS_OBJ type.
     * @return True if it's type is not a complex object.
     */
    public static boolean isSimpleType(String type) {
        // Designators are Class.getName() results, so primitives appear as "int", "boolean" and so
        // on, and boxed types as "java.lang.Integer". Both forms count as simple, as does the "@b"
        // byte encoding code, which is not a class name. A null type throws NullPointerException.
        boolean simple = type.equals(BOOLEAN) || type.equals(BOOLEANOBJ)
                || type.equals(BYTE) || type.equals(BYTEOBJ) || type.equals(BYTEOBJCODE)
                || type.equals(CHARACTER) || type.equals(CHARACTEROBJ) || type.equals(STRING)
                || isNumberType(type);
        
        return simple;
    }
    
    /**
     * Is the STATS_OBJ type a simple internal number type.
     * @param type The STATS_OBJ type.
     * @return True if its type is a java number.
     */
    public static boolean isNumberType(String type) {
        // Covers short, int, long, float and double in both primitive and boxed form. Byte and
        // char are not numbers here and are accepted only by isSimpleType. Matching is exact, so a
        // name such as "java.math.BigDecimal" returns false.
        boolean isnum = type.equals(SHORT) || type.equals(SHORTOBJ)
                || type.equals(INTEGER) || type.equals(INTEGEROBJ)
                || type.equals(LONG) || type.equals(LONGOBJ)
                || type.equals(FLOAT) || type.equals(FLOATOBJ)
                || type.equals(DOUBLE) || type.equals(DOUBLEOBJ);
        
        return isnum;
    }
    
}
