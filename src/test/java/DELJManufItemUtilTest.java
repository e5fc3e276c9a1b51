/*
 * Tests each method of DELJManufItemUtil_mxJPO through RunJPO.run, which reads stubs/plm-data.json
 * into a new Context, creates the program by reflection and hands it the JSON arguments serialized
 * as one map. Nested objects arrive as maps, arrays as MapLists and every scalar as a string. Each
 * assertion compares the returned value with what the sample data yields. No state carries over
 * between calls, since each builds its own Context.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import matrix.db.Context;

/** Calls DELJManufItemUtil_mxJPO as the host does, on the sample data. */
class DELJManufItemUtilTest
{
	/**
	 * RunJPO unwraps the reflective call's exception, so a method's own exception reaches the test
	 * as thrown.
	 */
	static Object call(String method, String arguments) throws Exception
	{
		return RunJPO.run(new Context("stubs/plm-data.json"), "DELJManufItemUtil", method, arguments);
	}

	/**
	 * Builds the expected link without escaping, so it only matches ids, types and names that hold
	 * no HTML-special characters.
	 */
	static String link(String id, String type, String name)
	{
		return "<a href=\"../common/emxNavigator.jsp?objectId=" + id + "\" title=\"" + type + "\">" + name + "</a>";
	}

	@Test
	void implementPathsOfLastInstanceOrOfWholePath() throws Exception
	{
		// The four keys cover a two-instance path, a single id, an empty path and an id absent
		// from the data.
		String paths = "{\"a\":\"MII-FRAME/MII-WHEEL\",\"b\":\"MII-PAINT\",\"c\":\"\",\"d\":\"UNKNOWN\"}";
		// Only the last instance of each path is mapped, so "a" yields just the wheel's implement
		// path.
		assertEquals(Map.of("a", "PI-WHEEL", "b", "intermediate", "c", "intermediate", "d", ""),
				call("getImplementPaths", "{\"mapObj\":" + paths + "}"));
		// Here every instance along "a" is mapped, root first, so the frame's path precedes the
		// wheel's.
		assertEquals(Map.of("a", "PI-FRAME/PI-WHEEL", "b", "intermediate", "c", "intermediate", "d", ""),
				call("getCompletImplementPaths", "{\"jsonMap\":" + paths + "}"));
	}

	@Test
	void completePathPIDsListReferencesRootFirst() throws Exception
	{
		// "b" is left out because UNKNOWN has no Instance link. For "a", PI-FRAME contributes its
		// parent PRD-BIKE and then PRD-FRAME, and PI-WHEEL appends /PRD-WHEEL.
		assertEquals(Map.of("a", "PRD-BIKE/PRD-FRAME/PRD-WHEEL"),
				call("getCompletePathPIDs", "{\"jsonMap\":{\"a\":\"PI-FRAME/PI-WHEEL\",\"b\":\"PI-FRAME/UNKNOWN\"}}"));
	}

	@Test
	void productImplementedByManItemColumn() throws Exception
	{
		// One entry per input row, so the instance-group row, the row with no implemented product
		// and the empty map each still take a place, as "".
		assertEquals(List.of("Wheel", "", "", ""), call("getProductImplementedByManItem", "{\"objectList\":["
				+ "{\"inst.physicalid\":\"MII-WHEEL\"},{\"Group Type\":\"InstanceGroup\",\"inst.physicalid\":\"MII-WHEEL\"},"
				+ "{\"inst.physicalid\":\"MII-PAINT\"},{}]}"));
		// An empty objectList yields an empty list, not null.
		assertEquals(List.of(), call("getProductImplementedByManItem", "{\"objectList\":[]}"));
	}

	@Test
	void accessChecks() throws Exception
	{
		assertEquals(true, call("checkAttachedProduct", "{\"objectId\":\"MI-BIKE\"}"));
		assertEquals(false, call("checkAttachedProduct", "{\"objectId\":\"MI-FRAME\"}"));
		assertEquals(true, call("checkResultingProduct", "{\"objectId\":\"MI-BIKE\"}"));
		assertEquals(false, call("checkResultingProduct", "{\"objectId\":\"MI-FRAME\"}"));
		assertEquals(true, call("checkForScopedManItemWithProduct", "{\"objectId\":\"PRD-BIKE\"}"));
		assertEquals(false, call("checkForScopedManItemWithProduct", "{\"objectId\":\"PRD-WHEEL\"}"));
	}

	@Test
	void attachedProductAttributeField() throws Exception
	{
		String field = ",\"fieldMap\":{\"settings\":{\"VPM Attribute\":\"V_description\"}}}";
		// The attribute named in the field settings comes back with its angle brackets unescaped.
		assertEquals(List.of("City bike <2026>"), call("getAttachedProductAttributes", "{\"paramMap\":{\"objectId\":\"MI-BIKE\"}" + field));
		// Without a resulting product the field is an empty list rather than a list holding "".
		assertEquals(List.of(), call("getAttachedProductAttributes", "{\"paramMap\":{\"objectId\":\"MI-FRAME\"}" + field));
	}

	@Test
	void linkFields() throws Exception
	{
		String bike = "{\"paramMap\":{\"objectId\":\"MI-BIKE\"}}";
		String wheel = "{\"paramMap\":{\"objectId\":\"MI-WHEEL\"}}";
		String wheelB = "{\"paramMap\":{\"objectId\":\"MI-WHEEL-B\"}}";
		String product = link("PRD-BIKE", "VPMReference", "Bike");
		assertEquals(product, call("getResultingProductOfManItemAsHTML", bike));
		// A manufacturing item with no resulting product gives "" rather than a link.
		assertEquals("", call("getResultingProductOfManItemAsHTML", wheel));
		assertEquals(product, call("getProductScopedWithManItemAsHTML", bike));
		assertEquals(link("MI-BIKE", "DELLmi0ManufacturingItem", "Bike Assembly"),
				call("getManItemsScopedWithProductAsHTML", "{\"paramMap\":{\"objectId\":\"PRD-BIKE\"}}"));
		assertEquals(link("SYS-LINE", "DELLmiProductionSystem", "Assembly Line 1"), call("getSystemsScopedWithManItemAsHTML", bike));
		assertEquals(link("RES-ROBOT", "VPMReference", "Welding Robot"), call("getCapableResourcesOfManItemAsHTML", bike));
		String wheelLink = link("MI-WHEEL", "DELLmi0ManufacturingItem", "Wheel Assembly");
		String wheelBLink = link("MI-WHEEL-B", "DELLmi0ManufacturingItem", "Wheel Assembly B");
		// Alternate and originated-from links are checked from both ends: MI-WHEEL and MI-WHEEL-B
		// see each other through the forward and reverse methods.
		assertEquals(wheelBLink, call("getAlternatesOfManItemAsHTML", wheel));
		assertEquals(wheelLink, call("getAlternatesOfOfManItemAsHTML", wheelB));
		assertEquals(wheelLink, call("getOriginatedFromOfManItemAsHTML", wheelB));
		assertEquals(wheelBLink, call("getOriginsOfOfManItemAsHTML", wheel));
		assertEquals("", call("getAlternatesOfManItemAsHTML", bike));
	}

	@Test
	void implementedProductWithOccurrencePath() throws Exception
	{
		// The product link is built from the request's PID, type and name, and the occurrence path
		// name is escaped, so & becomes &amp;.
		assertEquals("<table><tr><td>" + link("PRD-WHEEL", "VPMReference", "Wheel") + "</td></tr><tr><td>Bike &amp; Frame</td></tr></table>",
				call("getImplementedProductOfMfgAsHTMLnOccPath", "{\"requestMap\":{\"inst.ImplementedProductPID\":\"PRD-WHEEL\","
						+ "\"inst.ImplementedProductName\":\"Wheel\",\"inst.ImplementedProductType\":\"VPMReference\","
						+ "\"inst.OccurancePathName\":\"Bike & Frame\"}}"));
		// With none of those keys in requestMap the result is "".
		assertEquals("", call("getImplementedProductOfMfgAsHTMLnOccPath", "{\"requestMap\":{}}"));
	}
}
