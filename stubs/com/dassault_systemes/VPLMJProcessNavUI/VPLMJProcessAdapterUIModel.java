// Stand-in for the PLM host: navigation of process structures and their links, over the data file.
package com.dassault_systemes.VPLMJProcessNavUI;

import static org.apache.commons.text.StringEscapeUtils.escapeHtml4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

import com.matrixone.apps.domain.util.MapList;

import matrix.db.Context;

@SuppressWarnings("rawtypes")
public class VPLMJProcessAdapterUIModel
{
	private static final VPLMJProcessAdapterUIModel INSTANCE = new VPLMJProcessAdapterUIModel();

	public static VPLMJProcessAdapterUIModel getInstance()
	{
		return INSTANCE;
	}

	/**
	 * @param programMap holds the <code>objectId</code> to expand
	 * @param level how many levels to go down, 0 for every level
	 * @param predecessors true to follow Predecessor links, false for the stored Instance structure
	 * @return rows <code>{id, link id, level}</code>, depth first
	 */
	public String[][] getFilteredPredecessors(Context context, HashMap programMap, short level, boolean predecessors)
	{
		return expand(context, (String) programMap.get("objectId"), level, predecessors ? "Predecessor" : "Instance", "from");
	}

	/**
	 * @return rows <code>{id, link id, level}</code> of the successors, Predecessor links walked backwards
	 */
	public String[][] getFilteredSuccessors(Context context, HashMap programMap, short level)
	{
		return expand(context, (String) programMap.get("objectId"), level, "Predecessor", "to");
	}

	private String[][] expand(Context context, String objectId, short level, String linkType, String end)
	{
		List<String[]> rows = new ArrayList<>();
		expand(context, new ArrayList<>(List.of(objectId)), level, linkType, end, rows);
		return rows.toArray(new String[0][]);
	}

	/** Lists the objects linked to the last of the branch, each followed by its own, down to the level. */
	private void expand(Context context, List<String> branch, short level, String linkType, String end, List<String[]> rows)
	{
		for (JSONObject link : context.getLinks(linkType, end, branch.get(branch.size() - 1))) {
			String next = link.getString("from".equals(end) ? "to" : "from");
			rows.add(new String[] { next, link.optString("id"), String.valueOf(branch.size()) });
			if ((level == 0 || branch.size() < level) && !branch.contains(next)) {
				branch.add(next);
				expand(context, branch, level, linkType, end, rows);
				branch.remove(branch.size() - 1);
			}
		}
	}

	public MapList getMaterializedPart(Context context, HashMap programMap)
	{
		return targets(context, programMap, "MaterializedPart");
	}

	public MapList getProductScope(Context context, HashMap programMap)
	{
		return targets(context, programMap, "Scope");
	}

	public MapList getCapableResources(Context context, HashMap programMap)
	{
		return targets(context, programMap, "CapableResource");
	}

	/** <code>{id}</code> of each target of the links of that type from the object in requestMap.objectId. */
	private MapList targets(Context context, HashMap programMap, String linkType)
	{
		MapList targets = new MapList();
		for (JSONObject link : context.getLinks(linkType, "from", objectId(programMap))) {
			targets.add(Map.of("id", link.getString("to")));
		}
		return targets;
	}

	/**
	 * @param programMap holds <code>requestMap.objectId</code> and <code>fieldMap.settings["VPM Attribute"]</code>
	 * @return the escaped value of that attribute of the object, "" where it has none
	 * @throws Exception if no object has that id
	 */
	public Vector<String> getFormattedAttribute(Context context, HashMap programMap) throws Exception
	{
		String attribute = (String) ((Map) ((Map) programMap.get("fieldMap")).get("settings")).get("VPM Attribute");
		JSONObject attributes = context.getObject(objectId(programMap)).optJSONObject("attributes", new JSONObject());
		return new Vector<>(List.of(escapeHtml4(attributes.optString(attribute))));
	}

	private static String objectId(HashMap programMap)
	{
		return (String) ((Map) programMap.get("requestMap")).get("objectId");
	}
}
