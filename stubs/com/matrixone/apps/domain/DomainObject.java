// Stand-in for the PLM host: one object of its database and the objects linked to it.
package com.matrixone.apps.domain;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.matrixone.apps.domain.util.MapList;

import matrix.db.Context;
import matrix.util.StringList;

public class DomainObject
{
	private final String id;

	public DomainObject(String id)
	{
		this.id = id;
	}

	/**
	 * Gets the objects at the other end of this object's links, one level deep.
	 * @param context the <code>Context</code> that holds the data
	 * @param relationshipPattern the link type
	 * @param typePattern the type the related objects must have
	 * @param objectSelects "id", "type" or attribute names, read into each row
	 * @param relationshipSelects not read
	 * @param getTo follow links that end at this object
	 * @param getFrom follow links that start at this object
	 * @return one map a related object, with the selects asked
	 * @throws Exception if a related object is missing from the data
	 */
	@SuppressWarnings("unchecked")
	public MapList getRelatedObjects(Context context, String relationshipPattern, String typePattern,
			StringList objectSelects, StringList relationshipSelects, boolean getTo, boolean getFrom,
			short recurseToLevel, String objectWhere, String relationshipWhere, int limit) throws Exception
	{
		MapList related = new MapList();
		for (String end : new String[] { "from", "to" }) {
			if (!("from".equals(end) ? getFrom : getTo)) {
				continue;
			}
			String otherEnd = "from".equals(end) ? "to" : "from";
			for (JSONObject link : context.getLinks(relationshipPattern, end, id)) {
				String otherId = link.getString(otherEnd);
				JSONObject other = context.getObject(otherId);
				if (!typePattern.equals(other.optString("type"))) {
					continue;
				}
				Map row = new HashMap();
				for (String select : objectSelects) {
					row.put(select, DomainConstants.SELECT_ID.equals(select) ? otherId
							: "type".equals(select) ? other.optString("type")
							: other.optJSONObject("attributes", new JSONObject()).optString(select));
				}
				related.add(row);
			}
		}
		return related;
	}
}
