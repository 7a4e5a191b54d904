/*
 * Thin wrappers over org.json's opt getters, which return null, an empty string or 0 for missing
 * keys instead of throwing.
 */
package com.pelmelix.fileexplorer.push;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil 
{
	public static JSONArray getJSONArray(JSONObject obj, String id)
	{
		return obj.optJSONArray(id);
	}

	public static String getJSONValue(JSONObject obj, String id)
	{
		return obj.optString(id);
	}

	public static int getJSONInteger(JSONObject obj, String id)
	{
		return obj.optInt(id);
	 }
}
