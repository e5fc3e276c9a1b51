/*
 * Tests the emxVPLMtypPLMProcessDSExpand_mxJPO methods through RunJPO.run on the sample data.
 * Expansion results are flattened by rows() so that level, link and order can be compared as
 * strings. Field methods are checked against the navigator links that VPLMJCommonUIServices
 * builds.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import matrix.db.Context;

/** Calls emxVPLMtypPLMProcessDSExpand_mxJPO as the host does, on the sample data. */
class emxVPLMtypPLMProcessDSExpandTest
{
	static Object call(String method, String arguments) throws Exception
	{
		return RunJPO.run(new Context("stubs/plm-data.json"), "emxVPLMtypPLMProcessDSExpand", method, arguments);
	}

	/** Each row as "id connection level", the expander's closing row as it is. */
	@SuppressWarnings("rawtypes")
	static List<String> rows(Object result)
	{
		// Rows with an "id" become "id connection level". The closing row has no "id", so it keeps
		// its map form, e.g. {expandMultiLevelsJPO=true}.
		List<String> rows = new ArrayList<>();
		for (Object row : (List) result) {
			Map map = (Map) row;
			rows.add(map.containsKey("id") ? map.get("id") + " " + map.get("id[connection]") + " " + map.get("level") : map.toString());
		}
		return rows;
	}

	static String link(String id, String name)
	{
		// The stub encodes each id twice for the URL, which leaves these ids of letters and
		// hyphens unchanged. The name is escaped there, so callers pass it already escaped.
		return "<a href=\"JavaScript:emxTableColumnLinkClick('../common/emxNavigator.jsp?objectId=" + id
				+ "', '930', '650', 'false', 'popup', '')\" class=\"object\">" + name + "</a>";
	}

	@Test
	void storedStructureExpandsOneLevelByDefaultAndEveryLevelForAll() throws Exception
	{
		// Without expandLevel only level 1 comes back; "All" also reaches PROC-WELD at level 2.
		// The level is the depth of the branch being expanded, so the root alone gives 1.
		assertEquals(List.of("PROC-FRAME PRI-FRAME 1", "{expandMultiLevelsJPO=true}"),
				rows(call("getStoredProcStructure", "{\"objectId\":\"PROC-BIKE\"}")));
		assertEquals(List.of("PROC-FRAME PRI-FRAME 1", "PROC-WELD PRI-WELD 2", "{expandMultiLevelsJPO=true}"),
				rows(call("getStoredProcStructure", "{\"objectId\":\"PROC-BIKE\",\"expandLevel\":\"All\"}")));
	}

	@Test
	void predecessorsAndSuccessors() throws Exception
	{
		// Depth 2 follows Predecessor links from OP-PAINT to OP-WELD over PRED-2, then from
		// OP-WELD to OP-CUT over PRED-1.
		assertEquals(List.of("OP-WELD PRED-2 1", "OP-CUT PRED-1 2", "{expandMultiLevelsJPO=true}"),
				rows(call("getFilteredPredecessors", "{\"objectId\":\"OP-PAINT\",\"expandLevel\":\"2\"}")));
		// Successors walk Predecessor links from their "to" end, so OP-CUT reaches OP-WELD over
		// the same PRED-1 link.
		assertEquals(List.of("OP-WELD PRED-1 1", "{expandMultiLevelsJPO=true}"),
				rows(call("getFilteredSuccessors", "{\"objectId\":\"OP-CUT\"}")));
	}

	@Test
	void processFields() throws Exception
	{
		assertEquals(List.of(link("PRD-BIKE", "Bike")), call("getMaterializedPart", "{\"requestMap\":{\"objectId\":\"PROC-BIKE\"}}"));
		assertEquals(List.of(link("PRD-FRAME", "Frame")), call("getProductScope", "{\"requestMap\":{\"objectId\":\"PROC-BIKE\"}}"));
		assertEquals(List.of(link("RES-ROBOT", "Welding Robot")), call("getCapableResources", "{\"requestMap\":{\"objectId\":\"PROC-WELD\"}}"));
		// An object without CapableResource links yields an empty list.
		assertEquals(List.of(), call("getCapableResources", "{\"requestMap\":{\"objectId\":\"PROC-BIKE\"}}"));
		assertEquals(link("PROC-WELD", "Weld Tubes"), call("getReference", "{\"requestMap\":{\"objectId\":\"PROC-WELD\"}}"));
		assertEquals(link("MI-PAINT", "Paint &amp; Finish"), call("getReference", "{\"requestMap\":{\"objectId\":\"MI-PAINT\"}}"));
		// Unlike the manufacturing item attribute, this value comes back with < and > escaped.
		assertEquals(List.of("Main &lt;process&gt;"), call("getFormattedAttribute",
				"{\"requestMap\":{\"objectId\":\"PROC-BIKE\"},\"fieldMap\":{\"settings\":{\"VPM Attribute\":\"V_description\"}}}"));
	}

	@Test
	void referenceOfUnknownObjectFails()
	{
		// getObject throws for an id missing from the data, and the exception is rethrown
		// unwrapped.
		assertThrows(Exception.class, () -> call("getReference", "{\"requestMap\":{\"objectId\":\"UNKNOWN\"}}"));
	}

	@Test
	void configurationsOwnedByPartOnly() throws Exception
	{
		// Each row holds only the "id" select.
		assertEquals(List.of(Map.of("id", "CFG-CITY"), Map.of("id", "CFG-SPORT")),
				call("getAllConfigurationFeatures", "{\"objectId\":\"PRD-BIKE\"}"));
	}
}
