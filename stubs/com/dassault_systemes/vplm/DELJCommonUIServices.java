// Stand-in for the PLM host: builds the HTML links to objects that its pages show.
package com.dassault_systemes.vplm;

import static org.apache.commons.text.StringEscapeUtils.escapeHtml4;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.matrixone.apps.domain.util.MapList;

import matrix.db.Context;

public class DELJCommonUIServices
{
	/**
	 * @return a link to the object in the navigator, showing its name, with its type as the title
	 */
	public static String setHTMLString(Context context, String pid, String type, String name)
	{
		return "<a href=\"../common/emxNavigator.jsp?objectId=" + escapeHtml4(pid) + "\" title=\""
				+ escapeHtml4(type) + "\">" + escapeHtml4(name) + "</a>";
	}

	/**
	 * @param infoMap <code>{physicalid, type, Object_AttributesInfo}</code>, or null
	 * @return the link to the object, named by its PLM_ExternalID; "" for null
	 */
	@SuppressWarnings("rawtypes")
	public static String setHTMLString(Context context, Map infoMap)
	{
		if (infoMap == null) {
			return "";
		}
		return setHTMLString(context, (String) infoMap.get("physicalid"), (String) infoMap.get("type"),
				(String) ((Map) infoMap.get("Object_AttributesInfo")).get("PLM_ExternalID"));
	}

	/**
	 * @return the links to the objects joined with "&lt;br/&gt;"; "" for none
	 */
	@SuppressWarnings("rawtypes")
	public static String setListOfItemsAsHTMLString(Context context, MapList infoMaps)
	{
		List<String> links = new ArrayList<>();
		for (Map infoMap : infoMaps) {
			links.add(setHTMLString(context, infoMap));
		}
		return String.join("<br/>", links);
	}
}
