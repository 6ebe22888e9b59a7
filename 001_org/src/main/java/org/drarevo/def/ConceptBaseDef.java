/*
 * Declares one contract for handling a concept base given as a VSM.
 */
package org.drarevo.def;

import org.allatra.model.VSM;

public interface ConceptBaseDef {
    /**
     * Implementations may throw any exception, so callers must catch or propagate it.
     */
    public void processConcepts(VSM conceptBase) throws Exception;
}
