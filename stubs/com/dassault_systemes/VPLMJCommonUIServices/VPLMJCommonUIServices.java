// Stand-in for the PLM host: object names and navigator links for its pages.
package com.dassault_systemes.VPLMJCommonUIServices;

import static org.apache.commons.text.StringEscapeUtils.escapeHtml4;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

import com.matrixone.apps.domain.util.MapList;

import matrix.db.Context;

public class VPLMJCommonUIServices
{
	/**
	 * @return the object's PLM_ExternalID, or its id where it has none
	 * @throws Exception if no object has that id
	 */
	public static String GetDisplayName(Context context, String id) throws Exception
	{
		return context.getObject(id).optJSONObject("attributes", new JSONObject()).optString("PLM_ExternalID", id);
	}

	/**
	 * @param objects maps that hold an object "id" each
	 * @return one navigator link a map, showing the object's display name
	 * @throws Exception if an object is missing from the data
	 */
	@SuppressWarnings("rawtypes")
	public static Vector<String> displayDomainObjectsAsLinkToNavigator(Context context, HashMap programMap, MapList objects)
			throws Exception
	{
		Vector<String> links = new Vector<>();
		for (Map object : objects) {
			String id = (String) object.get("id");
			links.add("<a href=\"JavaScript:emxTableColumnLinkClick('../common/emxNavigator.jsp?objectId="
					+ URLEncoder.encode(URLEncoder.encode(id, StandardCharsets.UTF_8), StandardCharsets.UTF_8)
					+ "', '930', '650', 'false', 'popup', '')\" class=\"object\">" + escapeHtml4(GetDisplayName(context, id)) + "</a>");
		}
		return links;
	}
}
