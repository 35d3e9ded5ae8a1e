/*
 * A plain holder of three public, unset lists of string-keyed maps, named for sdcard, rec and
 * assets.
 */
package com.garmevex.drumkendang.utils;

import java.util.ArrayList;
import java.util.HashMap;

public class BypassCommand {
	public ArrayList<HashMap<String, String>> songsListsdcard;
	public ArrayList<HashMap<String, String>> songsListrec;
	public ArrayList<HashMap<String, String>> songsListassets;
}
