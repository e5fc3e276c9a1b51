// Stand-in for the PLM host: loads one program and calls one of its methods, as the host's pages do.
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.matrixone.apps.domain.util.MapList;

import matrix.db.Context;
import matrix.db.JPO;

public class RunJPO
{
	/**
	 * Usage: <code>RunJPO &lt;data.json&gt; &lt;program&gt; &lt;method&gt; '&lt;arguments as JSON&gt;'</code>;
	 * prints what the method returns, as JSON where it is a map or a list.
	 */
	public static void main(String[] args) throws Exception
	{
		if (args.length != 4) {
			System.err.println("Usage: RunJPO <data.json> <program> <method> '<arguments as JSON>'");
			System.exit(2);
		}
		System.out.println(JSONObject.wrap(run(new Context(args[0]), args[1], args[2], args[3])));
	}

	/**
	 * Builds <code>&lt;program&gt;_mxJPO</code> and calls the method with the packed arguments.
	 * @param arguments a JSON object: objects become maps, arrays lists of maps, values strings
	 * @return what the method returns
	 * @throws Exception what the method throws
	 */
	public static Object run(Context context, String program, String method, String arguments) throws Exception
	{
		Class<?> jpo = Class.forName(program + "_mxJPO");
		Object instance = jpo.getConstructor(Context.class, String[].class).newInstance(context, new String[0]);
		try {
			return jpo.getMethod(method, Context.class, String[].class)
					.invoke(instance, context, JPO.packArgs(toArgument(new JSONObject(arguments))));
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static Object toArgument(Object json)
	{
		if (json instanceof JSONObject) {
			Map map = new HashMap();
			((JSONObject) json).keySet().forEach(key -> map.put(key, toArgument(((JSONObject) json).get(key))));
			return map;
		}
		if (json instanceof JSONArray) {
			MapList list = new MapList();
			((JSONArray) json).forEach(item -> list.add((Map) toArgument(item)));
			return list;
		}
		return String.valueOf(json);
	}
}
