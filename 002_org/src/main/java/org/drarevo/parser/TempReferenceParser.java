/*
 * Writes a reduced form of a ReferenceInfo, the Reference element plus a Reference_Info that holds
 * only the time, and reads references back through ReferenceInfoParser.
 */
package org.drarevo.parser;

import java.util.HashMap;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.melrafen.abs.Element;
import org.melrafen.abs.XMLFactory;
import org.drarevo.model.ReferenceInfo;

public class TempReferenceParser {
private static Logger logger = LoggerHandler.getLogger(TempReferenceParser.class.getName());

	static {
		logger.setDebug(false);
	}

	private static int counter = 1;

	public TempReferenceParser() {
		super();
	}

	public void serialize(ReferenceInfo refInfo, Element parentE) {
		String key = refInfo.key;

		Element referenceE = XMLFactory.getInstance().createElement("Reference");
		if (key != null) {
			referenceE.setAttribute("key", key);
		}
		referenceE.setText(refInfo.referencePath);
		parentE.addContent(referenceE);
		// No key is generated here, so with a null key the Reference_Info gets no key attribute,
		// and Time is written even when it is zero.
		if (refInfo.hasInfo()) {
			Element referenceInfoE = XMLFactory.getInstance().createElement("Reference_Info");
			if (key != null) {
				referenceInfoE.setAttribute("key", key);
			}
			parentE.addContent(referenceInfoE);
			Element timeE = XMLFactory.getInstance().createElement("Time");
			timeE.setText(String.valueOf(refInfo.referenceTime));
			referenceInfoE.addContent(timeE);
		}
	}

	/**
	 * Delegates entirely, so keyless entries are numbered by ReferenceInfoParser's counter.
	 */
	public void parse(HashMap<String, ReferenceInfo> refInfos, Element referenceE) {
		ReferenceInfoParser ref_parser = new ReferenceInfoParser();
		ref_parser.parse(refInfos, referenceE);
	}
}
