package com.soldanor.cic;

import com.soldanor.classes.JSONParser;

public class Constant {

	/**
	 * Copied once at class load, so later reassignments of webservicePostURL do not show here.
	 */
	public static String URL = JSONParser.webservicePostURL;
}
