// Stand-in for the PLM host: navigation between manufacturing items, products and their links, over the data file.
package com.dassault_systemes.vplm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.matrixone.apps.domain.util.MapList;

import matrix.db.Context;

public class DELJNavigationServices
{
	/**
	 * @param context the <code>Context</code> that holds the data
	 * @param paths manufacturing occurrence paths, ids joined with "/"
	 * @return for each path whose last id is an instance, the ids of the product occurrence path that it
	 * implements, empty where it implements nothing
	 * @throws Exception if the data can't be read
	 */
	public static Map<String, String[]> getImplementPaths(Context context, List<String> paths) throws Exception
	{
		return implementPaths(context, paths, false);
	}

	/**
	 * @param context the <code>Context</code> that holds the data
	 * @param paths manufacturing occurrence paths, ids joined with "/"
	 * @return for each path whose last id is an instance, the implement paths of every instance along it,
	 * root first, joined into one
	 * @throws Exception if the data can't be read
	 */
	public static Map<String, String[]> getCompleteImplementPaths(Context context, List<String> paths) throws Exception
	{
		return implementPaths(context, paths, true);
	}

	private static Map<String, String[]> implementPaths(Context context, List<String> paths, boolean complete)
	{
		Map<String, String[]> implementPaths = new HashMap<>();
		for (String path : paths) {
			String[] ids = path.split("/");
			String last = ids[ids.length - 1];
			if (context.getLinks("Instance", "id", last).isEmpty()) {
				continue;
			}
			List<String> implemented = new ArrayList<>();
			for (String id : complete ? ids : new String[] { last }) {
				implemented.addAll(List.of(implementPath(context, id)));
			}
			implementPaths.put(path, implemented.toArray(new String[0]));
		}
		return implementPaths;
	}

	private static String[] implementPath(Context context, String instanceId)
	{
		List<JSONObject> implement = context.getLinks("Implement", "from", instanceId);
		return implement.isEmpty() ? new String[0] : implement.get(0).getString("to").split("/");
	}

	/**
	 * @param context the <code>Context</code> that holds the data
	 * @param paths keys to product occurrence paths, instance ids joined with "/"
	 * @return each key whose path holds only instances, to the reference ids along it, root first, joined with "/"
	 */
	public static Map<Object, String> getCompletePathPIDs(Context context, Map<?, ?> paths)
	{
		Map<Object, String> pathPIDs = new HashMap<>();
		for (Map.Entry<?, ?> entry : paths.entrySet()) {
			StringBuilder pids = new StringBuilder();
			for (String id : ((String) entry.getValue()).split("/")) {
				List<JSONObject> instance = context.getLinks("Instance", "id", id);
				if (instance.isEmpty()) {
					pids = null;
					break;
				}
				if (pids.length() == 0) {
					pids.append(instance.get(0).getString("from"));
				}
				pids.append('/').append(instance.get(0).getString("to"));
			}
			if (pids != null) {
				pathPIDs.put(entry.getKey(), pids.toString());
			}
		}
		return pathPIDs;
	}

	/**
	 * @param context the <code>Context</code> that holds the data
	 * @param instanceId a manufacturing item instance id
	 * @return the info map of the reference at the end of the path that the instance implements, or null
	 * @throws Exception if the reference is missing from the data
	 */
	public static Map<String, Object> getProductImplementedByManItem(Context context, String instanceId) throws Exception
	{
		String[] path = implementPath(context, instanceId);
		List<JSONObject> instance = path.length == 0 ? List.of() : context.getLinks("Instance", "id", path[path.length - 1]);
		return instance.isEmpty() ? null : infoMap(context, instance.get(0).getString("to"));
	}

	public static Map<String, Object> getProductScopedWithManItem(Context context, String manItemId) throws Exception
	{
		return infoMap(context, getPIDOfProductScopedWithManItem(context, manItemId));
	}

	public static String getPIDOfProductScopedWithManItem(Context context, String manItemId)
	{
		return target(context, "Scope", manItemId);
	}

	public static Map<String, Object> getResultingProductOfManItem(Context context, String manItemId) throws Exception
	{
		return infoMap(context, target(context, "ResultingProduct", manItemId));
	}

	public static MapList getManItemsScopedWithProduct(Context context, String productId) throws Exception
	{
		return related(context, "Scope", "to", productId);
	}

	public static MapList getSystemsScopedWithManItem(Context context, String manItemId) throws Exception
	{
		return related(context, "Scope", "to", manItemId);
	}

	public static MapList getAlternatesOfManItem(Context context, String manItemId) throws Exception
	{
		return related(context, "Alternate", "from", manItemId);
	}

	public static MapList getAlternateOfOfManItem(Context context, String manItemId) throws Exception
	{
		return related(context, "Alternate", "to", manItemId);
	}

	public static MapList getOriginatedFromOfPPRObject(Context context, String objectId) throws Exception
	{
		return related(context, "OriginatedFrom", "from", objectId);
	}

	public static MapList getOriginOfOfPPRObject(Context context, String objectId) throws Exception
	{
		return related(context, "OriginatedFrom", "to", objectId);
	}

	public static MapList getCapableResourcesOfPPRObj(Context context, String objectId) throws Exception
	{
		return related(context, "CapableResource", "from", objectId);
	}

	private static String target(Context context, String linkType, String id)
	{
		List<JSONObject> links = context.getLinks(linkType, "from", id);
		return links.isEmpty() ? null : links.get(0).getString("to");
	}

	/** Info maps of the objects at the other end of the links of that type whose end is the id. */
	private static MapList related(Context context, String linkType, String end, String id) throws Exception
	{
		MapList related = new MapList();
		for (JSONObject link : context.getLinks(linkType, end, id)) {
			related.add(infoMap(context, link.getString("from".equals(end) ? "to" : "from")));
		}
		return related;
	}

	/** <code>{physicalid, type, Object_AttributesInfo}</code> of the object, or null for a null id. */
	private static Map<String, Object> infoMap(Context context, String id) throws Exception
	{
		if (id == null) {
			return null;
		}
		JSONObject object = context.getObject(id);
		Map<String, Object> info = new HashMap<>();
		info.put("physicalid", id);
		info.put("type", object.optString("type"));
		info.put("Object_AttributesInfo", object.optJSONObject("attributes", new JSONObject()).toMap());
		return info;
	}
}
