/*
 * Contract for converting objects to and from Element trees.
 */
package org.calmebex.def;

import org.melrafen.abs.Element;

public interface ParserDef {
	<T> Element serialize(T obj) throws Exception;
	<T> T parse(Element element) throws Exception;
}
