// Stand-in for the PLM host: its session context, here over a JSON data file in place of its database.
package matrix.db;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Context
{
	private final JSONObject objects;
	private final List<JSONObject> links = new ArrayList<>();

	/**
	 * Loads the data file: <code>objects</code> by id and <code>links</code>.
	 * @param dataFile path of the JSON data file
	 * @throws Exception if the file can't be read
	 */
	public Context(String dataFile) throws Exception
	{
		JSONObject data = new JSONObject(Files.readString(Path.of(dataFile)));
		objects = data.optJSONObject("objects", new JSONObject());
		data.optJSONArray("links", new JSONArray()).forEach(link -> links.add((JSONObject) link));
	}

	/**
	 * @param id object id
	 * @return the object's <code>{type, attributes}</code>
	 * @throws Exception if no object has that id
	 */
	public JSONObject getObject(String id) throws Exception
	{
		JSONObject object = objects.optJSONObject(id == null ? "" : id);
		if (object == null) {
			throw new Exception("No such object: " + id);
		}
		return object;
	}

	/**
	 * @param type link type
	 * @param end "id", "from" or "to"
	 * @param id the id that end must hold
	 * @return the links of that type whose end is the id, in file order
	 */
	public List<JSONObject> getLinks(String type, String end, String id)
	{
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject link : links) {
			if (type.equals(link.optString("type")) && id.equals(link.optString(end))) {
				found.add(link);
			}
		}
		return found;
	}
}
