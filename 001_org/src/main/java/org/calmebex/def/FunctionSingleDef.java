/*
 * Contract for a factory that produces new Function instances on demand.
 */
package org.calmebex.def;

import org.calmebex.functs.Function;

public interface FunctionSingleDef {
	public Function newInstance() throws Exception;
}
