package org.belnotor.util;

import java.security.SecureRandom;
import java.util.Random;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;

/**
 * This class is a utility to create unique identifiers. The unique identifiers
 * in this implementation are randomly generated strings of non-numeric characters
 * that can be used as System Identifiers and in other 'uuid' type situations.
 */
public class UuidHandler {
	
	/**
	 *  logging
	 */
	private static final Logger logger = LoggerHandler.getLogger(UuidHandler.class.getName());
	static {
		// Debug output for this class is switched off when the class is first loaded.
		logger.setDebug(false);
	}
	
	
	
	/**
	 * The length of the seed components of the UUID
	 */
	private static final int SEEDLENGTH = 5;
	
	
	
	/**
	 * Generate a unique identifier of the requested length.
	 * 
	 * @param uuidLength
	 * @return
	 */
	public static String quickUuid(int uuidLength) throws Exception {
		
		String seedUuid;
		String seedStr;
		String uuidStr;
		int i;
		int partLength;
		int uuidCount;
		
		
		
		// break the new uuid up into parts
		seedUuid = "";
		
		// A length of 12 gives two parts of 5 letters, then two single letters to reach 12. A
		// length of 5 or less is one part of that length, and zero or a negative length gives "".
		// Every part costs at least a 10 ms sleep.
		if (uuidLength > SEEDLENGTH) {
			partLength = SEEDLENGTH;
			uuidCount = uuidLength/SEEDLENGTH;
		} else {
			partLength = uuidLength;
			uuidCount = 1;
		}
		
		// create the parts
		for (i=0; i< uuidCount; i++) {
			seedStr = UuidHandler.getUuid(partLength, System.currentTimeMillis());
			seedUuid += seedStr;	
		}

		// create the uuid string
		uuidStr = "";
		for (i=0; i<seedUuid.length(); i++) {
			uuidStr += seedUuid.charAt(i);
		}

		// add parts as needed (remainder from uuid/5 rounding)
		for (i=uuidStr.length(); i<uuidLength; i++) {
			uuidStr += UuidHandler.getUuid(1, System.currentTimeMillis());
		}

		return uuidStr;
		
	} // end quickUuid
	
	
	
	/**
	 * Generate a unique identifier of the requested length. This method puts
	 * in random delays between the parts.
	 * 
	 * @param uuidLength
	 * @return
	 */
	public static String getUuid(int uuidLength) throws Exception {
		
		Random rnd;
		String seedUuid;
		String seedStr;
		String uuidStr;
		int i;
		int partLength;
		int uuidCount;
		
		
		
		// Each part adds a sleep of 0 to 99 ms. An interrupt during it propagates to the caller,
		// unlike the fixed sleep in getUuid(int, long), which swallows it.
		rnd = new Random(System.currentTimeMillis());
		
		// break the new uuid up into parts
		seedUuid = "";
		
		if (uuidLength > SEEDLENGTH) {
			partLength = SEEDLENGTH;
			uuidCount = uuidLength/SEEDLENGTH;
		} else {
			partLength = uuidLength;
			uuidCount = 1;
		}
		
		// create the parts
		for (i=0; i< uuidCount; i++) {
			seedStr = UuidHandler.getUuid(partLength, System.currentTimeMillis());
			// random sleep so the next part gets a different time seed
			Thread.sleep(rnd.nextInt(100));
			seedUuid += seedStr;	
		}

		// create the uuid string
		uuidStr = "";
		for (i=0; i<seedUuid.length(); i++) {
			uuidStr += seedUuid.charAt(i);
		}

		// add parts as needed (remainder from uuid/5 rounding)
		for (i=uuidStr.length(); i<uuidLength; i++) {
			uuidStr += UuidHandler.getUuid(1, System.currentTimeMillis());
		}

		return uuidStr;
		
	} // end getUuid
	
	
	
	/**
	 * Generate a unique identifier based on the supplied seed and requested
	 * length.
	 * 
	 * @param uuidLength
	 * @param seed
	 * @return
	 */
	public static String getUuid(int uuidLength, long seed) throws Exception {
		
		String seedStr;
		String newSeedStr;
		int seedLength;
		String uuid;
		Random rnd;
		
		
		
		// put a delay in to help ensure differentiation between calls to seed
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
		}
		
		// only interested in the last half of the string
		seedStr = String.valueOf(seed);
		// The last half of the decimal digits is kept and repeated, so 12345678 becomes "5678" and
		// then 56785678. A 13-digit millisecond value becomes 12 digits, which fits in a long.
		seedLength = seedStr.length()/2;
		newSeedStr = seedStr.substring(seedStr.length() - seedLength);
		newSeedStr += newSeedStr;
		seed = Long.parseLong(newSeedStr);
		
		rnd = new SecureRandom();
		// For SecureRandom, setSeed adds to the existing seed rather than replacing it, so equal
		// seeds do not repeat the output.
		rnd.setSeed(seed);
		uuid = "";
		
		for (int i=0; i<uuidLength; i++) {
			// Each character is a lowercase letter from a to z.
			uuid += (char) (97 + rnd.nextInt(26));
		}
		
		return uuid;
		
	} // end getUuid
	
	
} // end class UuidHandler
