import com.dassault_systemes.vplm.DELJCommonUIServices;
import com.dassault_systemes.vplm.DELJNavigationServices;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.framework.ui.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.StringList;

/**
 * 
 * DELJManufItemUtil_mxJPO 
 * 
 * Utility JPO class for ManufacturingItems
 */
public class DELJManufItemUtil_mxJPO {
	
	/**
	 * Constructor - Used to create instance of the class
	 * @param context the eMatrix <code>Context</code> object
	 * @param args (Not in use)
	 * @throws Exception if the operation fails.
	 */
	public DELJManufItemUtil_mxJPO(Context context, String[] args) throws Exception
	{
	}

	
	/**
	 * Get Implement Paths for DELLmi0ManufacturingItem objects
	 * <p>
	 * <b>Custom arguments</b>
	 * <li><b>mapObj</b>: map of keys to ManufacturingItem PID and occurrence path</li>
	 * </p>
	 * @param context the eMatrix <code>Context</code> object
	 * @param args packed program arguments
	 * @throws Exception if the operation fails.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map getImplementPaths(Context context, String[] args) throws Exception {

		Map implementPathList = new HashMap<String,String>();
		HashMap programMap = (HashMap) JPO.unpackArgs(args);
		Map mfgItemMap = (Map) programMap.get("mapObj");
		
		List physicalIdList = new ArrayList<>();
		Set keyset = mfgItemMap.keySet();
		
		for(Object keyValue:keyset) {
			String mfgItemPIDnOccPath = (String)mfgItemMap.get(keyValue);
			if(null!=mfgItemPIDnOccPath&&!"".equals(mfgItemPIDnOccPath)) {
				physicalIdList.add(mfgItemPIDnOccPath);	
			}
		}

		Map finalPathList = DELJNavigationServices.getImplementPaths(context, physicalIdList);
		
		for(Object keyValue:keyset) {
			String mfgItemPIDnOccPath = (String)mfgItemMap.get(keyValue);
			String pathEnd = "";
			if(null!=mfgItemPIDnOccPath&&!"".equals(mfgItemPIDnOccPath)) {
				String[] pathCompWithOcc = (String[]) finalPathList.get(mfgItemPIDnOccPath);
				if(null!=pathCompWithOcc) {	
					if(pathCompWithOcc.length>0) {	
						for(int i=0;i<pathCompWithOcc.length;i++) {
							if(i == (pathCompWithOcc.length-1))
							{
								pathEnd += pathCompWithOcc[i];
							}
							else
							{
								pathEnd += pathCompWithOcc[i]+"/";
							}
						}
					}
					else {
						pathEnd = "intermediate";
					}
				}
			}
			if("".equals(mfgItemPIDnOccPath))
			{
				pathEnd = "intermediate";
			}
			implementPathList.put(keyValue, pathEnd);	
		}
		
		return implementPathList;
	}
	
	/**
	 * Get the Complete Implement path @Product Structure level for DELLmi0ManufacturingItem objects
	 * <p>
	 * <b>Custom arguments</b>
	 * <li><b>jsonMap</b>: map of keys to input paths</li>
	 * </p>
	 * @param context the eMatrix <code>Context</code> object
	 * @param args packed program arguments
	 * @throws Exception if the operation fails.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map getCompletImplementPaths(Context context, String[] args) throws Exception {

		Map completeImplementPaths = new HashMap<String,String>();
		HashMap programMap = (HashMap) JPO.unpackArgs(args);
		Map inputPathMap = (Map) programMap.get("jsonMap");
		
		List physicalIdList = new ArrayList<>();
		Set keyset = inputPathMap.keySet();
		
		for(Object keyValue:keyset) {
			String inputPath = (String)inputPathMap.get(keyValue);
			if(null!=inputPath&&!"".equals(inputPath)) {
				physicalIdList.add(inputPath);	
			}
		}

		Map outputPath = DELJNavigationServices.getCompleteImplementPaths(context, physicalIdList);
		
		for(Object keyValue:keyset) {
			String mfgItemPIDnOccPath = (String)inputPathMap.get(keyValue);
			String pathEnd = "";
			if(null!=mfgItemPIDnOccPath&&!"".equals(mfgItemPIDnOccPath)) {
				String[] pathCompWithOcc = (String[]) outputPath.get(mfgItemPIDnOccPath);
				if(null!=pathCompWithOcc) {	
					if(pathCompWithOcc.length>0) {	
						for(int i=0;i<pathCompWithOcc.length;i++) {
							if(i == (pathCompWithOcc.length-1))
							{
								pathEnd += pathCompWithOcc[i];
							}
							else
							{
								pathEnd += pathCompWithOcc[i]+"/";
							}
						}
					}
					else {
						pathEnd = "intermediate";
					}
				}
			}
			if("".equals(mfgItemPIDnOccPath))
			{
				pathEnd = "intermediate";
			}
			completeImplementPaths.put(keyValue, pathEnd);	
		}
		
		return completeImplementPaths;
	}
	
	/**
	 * Get the PIDs of the complete paths
	 * <p>
	 * <b>Custom arguments</b>
	 * <li><b>jsonMap</b>: map of input paths</li>
	 * </p>
	 * @param context the eMatrix <code>Context</code> object
	 * @param args packed program arguments
	 * @throws Exception if the operation fails.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map getCompletePathPIDs(Context context, String[] args) throws Exception {
		HashMap programMap = (HashMap) JPO.unpackArgs(args);
		Map inputPathMap = (Map) programMap.get("jsonMap");
		Map outPathList = DELJNavigationServices.getCompletePathPIDs(context, inputPathMap);
		return outPathList;
	}
	
	/**
	 * Get the PLM_ExternalID of the product implemented by each ManufacturingItem instance
	 * <p>
	 * <b>Custom arguments</b>
	 * <li><b>objectList</b>: list of table rows</li>
	 * </p>
	 * @param context the eMatrix <code>Context</code> object
	 * @param args packed program arguments
	 * @throws Exception if the operation fails.
	 */
	@SuppressWarnings({ "rawtypes","unused" })
	public Vector<String> getProductImplementedByManItem(Context context, String[] args) throws Exception {
		Vector<String> finalParentPathPIDList = new Vector<>();
		
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		MapList relBusObjPageList = (MapList)programMap.get("objectList");
					
		if(relBusObjPageList.size() <= 0) {
			return finalParentPathPIDList;
		}
		
		for (int i=0; i < relBusObjPageList.size(); i++)
		{
			String strObjectGroup = (String)((HashMap)relBusObjPageList.get(i)).get("Group Type");
			if("InstanceGroup".equals(strObjectGroup)) {
				finalParentPathPIDList.addElement("");
			}
			else {
				String PID = "";
				String instPhysicalId = (String)((HashMap)relBusObjPageList.get(i)).get("inst.physicalid");		
				if(UIUtil.isNotNullAndNotEmpty(instPhysicalId)) {
					Map instAttributes = DELJNavigationServices.getProductImplementedByManItem(context, instPhysicalId);
					if(instAttributes!=null) {
						Map object_attr = (Map) instAttributes.get("Object_AttributesInfo");
						PID = (String) object_attr.get("PLM_ExternalID");
					}	
				}	
				finalParentPathPIDList.addElement(PID);
			}
		}	
		return finalParentPathPIDList;
	}
	
	
	
	/**
	 * Check for attached product at instance of ManufacturingItem parent object 
	 * <p>
	 * <b>Custom arguments</b>
	 * <li><b>objectId</b>: id of the ManufacturingItem</li>
	 * </p>
	 * @param context the eMatrix <code>Context</code> object
	 * @param args packed program arguments
	 * @throws Exception if the operation fails.
	 */
	@SuppressWarnings({ "rawtypes"})
	public boolean checkAttachedProduct(Context context, String[] args) throws Exception {
		boolean hasProduct = false;
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		String objectId = (String)programMap.get("objectId");
		String pid = DELJNavigationServices.getPIDOfProductScopedWithManItem(context, objectId);
		if(UIUtil.isNotNullAndNotEmpty(pid))
		{
			hasProduct = true;
		}
		return hasProduct;
	}
	
	
	/**
	 * Checks for connected resultingProduct with the ManufacturingItem object 
	 * <p>
	 * <b>Custom arguments</b>
	 * <li><b>objectId</b>: id of the ManufacturingItem</li>
	 * </p>
	 * @param context the eMatrix <code>Context</code> object
	 * @param args packed program arguments
	 * @throws Exception if the operation fails.
	 */
	public boolean checkResultingProduct(Context context, String[] args) throws Exception {
		boolean hasResProduct = false;
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		String objectId = (String)programMap.get("objectId");
		Map resultingProduct = DELJNavigationServices.getResultingProductOfManItem(context, objectId);
		if(resultingProduct!=null)
			hasResProduct = true;
		return hasResProduct;
	}
	
	
	/**
	 * Checks for ManufacturingItem objects scoped with the product 
	 * <p>
	 * <b>Custom arguments</b>
	 * <li><b>objectId</b>: id of the product</li>
	 * </p>
	 * @param context the eMatrix <code>Context</code> object
	 * @param args packed program arguments
	 * @throws Exception if the operation fails.
	 */
	public boolean checkForScopedManItemWithProduct(Context context, String[] args) throws Exception {
		boolean hasScopedMfgItems = false;
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		String objectId = (String)programMap.get("objectId");
		MapList mfgItemList = DELJNavigationServices.getManItemsScopedWithProduct(context, objectId);
		if(mfgItemList!=null && mfgItemList.size()>0)
			hasScopedMfgItems = true;
		return hasScopedMfgItems;
	}
	
	
	/**
	 * getAttachedProductAttributes - get specific attributes information from attached product
	 * <p>
	 * <b>Custom arguments</b>
	 * <li><b>paramMap</b>: holds the objectId of the ManufacturingItem</li>
	 * <li><b>fieldMap</b>: holds the "VPM Attribute" setting naming the attribute to read</li>
	 * </p>
	 * @param context the eMatrix <code>Context</code> object
	 * @param args packed program arguments
	 * @throws Exception if the operation fails.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public Object getAttachedProductAttributes(Context context, String[] args) throws Exception {
		StringList returnListOfAttributesValue = new StringList();
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		HashMap paramList = (HashMap)programMap.get("paramMap");
		String objectId = (String)paramList.get("objectId");
		HashMap columnMap = (HashMap)programMap.get("fieldMap");
		HashMap settingsMap = (HashMap)columnMap.get("settings"); 
		String vpmAttribute = (String)settingsMap.get("VPM Attribute"); 		
		Map product = DELJNavigationServices.getProductScopedWithManItem(context, objectId);
		if(product!=null) {
			Map product_attr = (Map) product.get("Object_AttributesInfo");
			String attrValue = (String) product_attr.get(vpmAttribute);
			if(UIUtil.isNotNullAndNotEmpty(attrValue))
			{
				returnListOfAttributesValue.addElement(attrValue);
			}
		}	
		return returnListOfAttributesValue;
	}
	
	
	/**
	 * Returns formatted Html string to display link info of the resulting product of the ManufacturingItem 
	 * <p>
	 * <b>Custom arguments</b>
	 * <li><b>paramMap</b>: holds the objectId of the ManufacturingItem</li>
	 * </p>
	 * @param context the eMatrix <code>Context</code> object
	 * @param args packed program arguments
	 * @throws Exception if the operation fails.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String getResultingProductOfManItemAsHTML(Context context, String[] args)
			throws Exception {
		
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		HashMap paramList = (HashMap)programMap.get("paramMap");
		String objectId = (String)paramList.get("objectId");
		
		Map product_attr = DELJNavigationServices.getResultingProductOfManItem(context, objectId);
		
		return DELJCommonUIServices.setHTMLString(context, product_attr);
	}	
	
	
	/**
	 * Returns formatted Html string to display link info of the product scoped with the ManufacturingItem 
	 * <p>
	 * <b>Custom arguments</b>
	 * <li><b>paramMap</b>: holds the objectId of the ManufacturingItem</li>
	 * </p>
	 * @param context the eMatrix <code>Context</code> object
	 * @param args packed program arguments
	 * @throws Exception if the operation fails.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String getProductScopedWithManItemAsHTML(Context context, String[] args)
			throws Exception {
		
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		HashMap paramList = (HashMap)programMap.get("paramMap");
		String objectId = (String)paramList.get("objectId");
		Map productScopedMap = DELJNavigationServices.getProductScopedWithManItem(context, objectId);
		return DELJCommonUIServices.setHTMLString(context, productScopedMap);
	}
	
	
	/**
	 * Returns formatted Html string to display link info of the ManufacturingItem objects 
	 * <p>
	 * <b>Custom arguments</b>
	 * <li><b>paramMap</b>: holds the objectId of the product</li>
	 * </p>
	 * @param context the eMatrix <code>Context</code> object
	 * @param args packed program arguments
	 * @throws Exception if the operation fails.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String getManItemsScopedWithProductAsHTML(Context context, String[] args)
			throws Exception {
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		HashMap paramList = (HashMap)programMap.get("paramMap");
		String objectId = (String)paramList.get("objectId");
		
		MapList itemAttrList = DELJNavigationServices.getManItemsScopedWithProduct(context,objectId);		
		String value = DELJCommonUIServices.setListOfItemsAsHTMLString(context,itemAttrList);
		return value;
	}
	
	
	/**
	 * getImplementedProductOfMfgAsHTMLnOccPath - get the implemented product information from occurrence
	 * <p>
	 * <b>Custom arguments</b>
	 * <li><b>requestMap</b>: holds the implemented product PID, name, type and occurrence path name</li>
	 * </p>
	 * @param context the eMatrix <code>Context</code> object
	 * @param args packed program arguments
	 * @throws Exception if the operation fails.
	 */
	@SuppressWarnings({"rawtypes" })
	public Object getImplementedProductOfMfgAsHTMLnOccPath(Context context, String[] args) throws Exception 
	{
		StringBuilder finalValue = new StringBuilder();
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		HashMap requestMap = (HashMap) programMap.get("requestMap");
		String instDefault = "inst.";
		String instImplementedProductPID = (String) requestMap.get(instDefault+"ImplementedProductPID");
		if(UIUtil.isNotNullAndNotEmpty(instImplementedProductPID))
		{
			String instImplementedProductName = (String) requestMap.get(instDefault+"ImplementedProductName");
			String instOccurancePathName = (String) requestMap.get(instDefault+"OccurancePathName");
			String instImplementedProductType = (String) requestMap.get(instDefault+"ImplementedProductType");
			
			StringBuilder strProductValue = new StringBuilder();
			strProductValue.append("<table>");
			strProductValue.append("<tr><td>"+DELJCommonUIServices.setHTMLString(context, instImplementedProductPID, instImplementedProductType, instImplementedProductName)+"</td></tr>");
			strProductValue.append("<tr><td>"+escapeHTML(instOccurancePathName)+"</td></tr>");					
			strProductValue.append("</table>");
			
			finalValue.append(strProductValue.toString());
		}
		return finalValue.toString();
	}  
	
	private static String escapeHTML(String value)
	{
		if (value == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
	

	
	/**
	 * Returns formatted Html string to display link info of the systems scoped with the ManufacturingItem 
	 * <p>
	 * <b>Custom arguments</b>
	 * <li><b>paramMap</b>: holds the objectId of the ManufacturingItem</li>
	 * </p>
	 * @param context the eMatrix <code>Context</code> object
	 * @param args packed program arguments
	 * @throws Exception if the operation fails.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String getSystemsScopedWithManItemAsHTML(Context context, String[] args)
			throws Exception {
		
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		HashMap paramList = (HashMap)programMap.get("paramMap");
		String objectId = (String)paramList.get("objectId");
		
		MapList itemAttrList = DELJNavigationServices.getSystemsScopedWithManItem(context,objectId);		
		String value = DELJCommonUIServices.setListOfItemsAsHTMLString(context,itemAttrList);
		return value;
	}
	
	/**
	 * Returns formatted Html string to display link info of the Alternate Man Item objects 
	 * <p>
	 * <b>Custom arguments</b>
	 * <li><b>paramMap</b>: holds the objectId of the ManufacturingItem</li>
	 * </p>
	 * @param context the eMatrix <code>Context</code> object
	 * @param args packed program arguments
	 * @throws Exception if the operation fails.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String getAlternatesOfManItemAsHTML(Context context, String[] args)
			throws Exception {
		
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		HashMap paramList = (HashMap)programMap.get("paramMap");
		String objectId = (String)paramList.get("objectId");
		
		MapList itemAttrList = DELJNavigationServices.getAlternatesOfManItem(context,objectId);		
		String value = DELJCommonUIServices.setListOfItemsAsHTMLString(context,itemAttrList);
		return value;

	}
	
	/**
	 * Returns formatted Html string to display link info of Alternate of Alternate objects
	 * <p>
	 * <b>Custom arguments</b>
	 * <li><b>paramMap</b>: holds the objectId of the ManufacturingItem</li>
	 * </p>
	 * @param context the eMatrix <code>Context</code> object
	 * @param args packed program arguments
	 * @throws Exception if the operation fails.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String getAlternatesOfOfManItemAsHTML(Context context, String[] args)
			throws Exception {
		
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		HashMap paramList = (HashMap)programMap.get("paramMap");
		String objectId = (String)paramList.get("objectId");
		
		MapList itemAttrList = DELJNavigationServices.getAlternateOfOfManItem(context,objectId);		
		String value = DELJCommonUIServices.setListOfItemsAsHTMLString(context,itemAttrList);
		return value;

	}
	
	/**
	 * Returns formatted Html string to display link info of the originated-from objects 
	 * <p>
	 * <b>Custom arguments</b>
	 * <li><b>paramMap</b>: holds the objectId of the ManufacturingItem</li>
	 * </p>
	 * @param context the eMatrix <code>Context</code> object
	 * @param args packed program arguments
	 * @throws Exception if the operation fails.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String getOriginatedFromOfManItemAsHTML(Context context, String[] args)
			throws Exception {
		
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		HashMap paramList = (HashMap)programMap.get("paramMap");
		String objectId = (String)paramList.get("objectId");
		
		MapList itemAttrList = DELJNavigationServices.getOriginatedFromOfPPRObject(context,objectId);		
		String value = DELJCommonUIServices.setListOfItemsAsHTMLString(context,itemAttrList);
		return value;

	}
	
	/**
	 * Returns formatted Html string to display link info of the origin objects 
	 * <p>
	 * <b>Custom arguments</b>
	 * <li><b>paramMap</b>: holds the objectId of the ManufacturingItem</li>
	 * </p>
	 * @param context the eMatrix <code>Context</code> object
	 * @param args packed program arguments
	 * @throws Exception if the operation fails.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String getOriginsOfOfManItemAsHTML(Context context, String[] args)
			throws Exception {
		
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		HashMap paramList = (HashMap)programMap.get("paramMap");
		String objectId = (String)paramList.get("objectId");
		
		MapList itemAttrList = DELJNavigationServices.getOriginOfOfPPRObject(context,objectId);		
		String value = DELJCommonUIServices.setListOfItemsAsHTMLString(context,itemAttrList);
		return value;

	}
	
	/**
	 * Returns formatted Html string to display link info of the Capable Resources objects 
	 * <p>
	 * <b>Custom arguments</b>
	 * <li><b>paramMap</b>: holds the objectId of the ManufacturingItem</li>
	 * </p>
	 * @param context the eMatrix <code>Context</code> object
	 * @param args packed program arguments
	 * @throws Exception if the operation fails.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String getCapableResourcesOfManItemAsHTML(Context context, String[] args)
			throws Exception {
		
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		HashMap paramList = (HashMap)programMap.get("paramMap");
		String objectId = (String)paramList.get("objectId");
		
		MapList itemAttrList = DELJNavigationServices.getCapableResourcesOfPPRObj(context,objectId);		
		String value = DELJCommonUIServices.setListOfItemsAsHTMLString(context,itemAttrList);
		return value;

	}

}
