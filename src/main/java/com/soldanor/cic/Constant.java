package com.soldanor.cic;

import com.soldanor.classes.JSONParser;

public class Constant {

	/**
	 * The web service URL; JSONParser.resetWebserviceURL keeps it equal to webservicePostURL.
	 */
	public static String URL = JSONParser.webservicePostURL;
}
