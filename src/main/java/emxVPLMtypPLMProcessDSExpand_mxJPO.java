/*
 * Backs table columns, fields and structure expansions for process objects by forwarding the
 * unpacked program arguments to the singleton process adapter model. The three expansion methods
 * share one flow: read "expandLevel", turn it into a short depth, fetch predecessor or successor
 * rows, copy each row's three columns into a map, and append a marker map. The column methods wrap
 * adapter results as navigator links, getReference builds a single link by hand, and
 * getAllConfigurationFeatures expands one relationship level. The only shared state is the two
 * schema names resolved once when the class loads.
 */
import com.dassault_systemes.VPLMJCommonUIServices.VPLMJCommonUIServices;
import com.dassault_systemes.VPLMJProcessNavUI.VPLMJProcessAdapterUIModel;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.framework.ui.ProgramCallable;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.StringList;

import org.apache.commons.text.StringEscapeUtils;

public class emxVPLMtypPLMProcessDSExpand_mxJPO
{
	/**
	 * Resolved through PropertyUtil at class load and used by getAllConfigurationFeatures as the
	 * relationship pattern; TYPE_VPM_CONFIGURATION below is its type pattern.
	 */
	public final static String RELATIONSHIP_VPLMREL_PLMCONNECTION = PropertyUtil.getSchemaProperty("relationship_VPLMrel@PLMConnection@V_Owner");
	public final static String TYPE_VPM_CONFIGURATION = PropertyUtil.getSchemaProperty("type_VPMCfgConfiguration");
    public emxVPLMtypPLMProcessDSExpand_mxJPO  (Context context, String[] args) throws Exception
    {
        // Do nothing
    }


    /**
     * 
     * @param context the eMatrix <code>Context</code> object
     * @param args an array of strings.
     * @return a MapList.
     * @throws Exception if the operation fails.
     * @exclude
     */
    @ProgramCallable
    public MapList getStoredProcStructure(Context context, String[] args) throws Exception 
    {
        HashMap programMap = (HashMap) JPO.unpackArgs(args);


        // The depth is passed as a string and may be absent, numeric or the word "All".
        String st_recurseToLevel = (String) programMap.get("expandLevel");

        if (null == st_recurseToLevel)
        {
            // With no expandLevel, the expansion stops after one level.
            st_recurseToLevel="1";
        }
        // "All" expands every level
        if("All".equalsIgnoreCase(st_recurseToLevel))
        {
             // Anything other than null, "All" or a number fails in Short.parseShort below with
             // NumberFormatException: "2" gives 2, while "abc" or "40000" (above 32767) throws
             // before the adapter is called.
             st_recurseToLevel = "0";
        }
        short recurseToLevel = Short.parseShort(st_recurseToLevel);

        VPLMJProcessAdapterUIModel processAdapterUIModel = VPLMJProcessAdapterUIModel.getInstance();
        MapList resultList = new MapList();
        try
        {
            // The final false is the only difference from getFilteredPredecessors, which passes
            // true with the same map and depth.
            String[][] predecessors = processAdapterUIModel.getFilteredPredecessors(context, programMap, recurseToLevel, false);


            if(predecessors != null)
            {
                // Each row must have at least three columns: the object id, the connection id and
                // the level, copied in that order. A shorter row throws
                // ArrayIndexOutOfBoundsException, and a null array adds no rows.
                for(int i=0; i<predecessors.length; i++)
                {
                    Map relRow = new HashMap();
                    relRow.put(DomainConstants.SELECT_ID, predecessors[i][0]);
                    relRow.put("id[connection]", predecessors[i][1]);
                    relRow.put("level", predecessors[i][2]);
                    resultList.add(relRow);
                }
            }

        }          
        catch(Exception e)
        {
            // The trace is printed and the same exception is rethrown, so the caller still sees
            // the failure and no partial list is returned.
            e.printStackTrace(); 
            throw e;
        }

        Map extraData=new HashMap();
        extraData.put("expandMultiLevelsJPO", "true");

        // The marker map comes after all rows, so the list always has one entry more than the rows
        // returned. With null predecessors, it holds only the marker.
        resultList.add(extraData);

        return resultList;    
    }

    
    
    
    /**
     * 
     * @param context the eMatrix <code>Context</code> object
     * @param args an array of strings.
     * @return a MapList.
     * @throws Exception if the operation fails.
     */
    @ProgramCallable
    public MapList getFilteredPredecessors(Context context, String[] args) throws Exception 
    {
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        String st_recurseToLevel = (String) programMap.get("expandLevel");

        if (null == st_recurseToLevel)
        {
            st_recurseToLevel="1";
        }
        // "All" expands every level
        if("All".equalsIgnoreCase(st_recurseToLevel))
        {
             st_recurseToLevel = "0";
        }
        short recurseToLevel = Short.parseShort(st_recurseToLevel);

        VPLMJProcessAdapterUIModel processAdapterUIModel = VPLMJProcessAdapterUIModel.getInstance();
        MapList resultList = new MapList();
        try
        {
            // Passing true here is what separates this result from getStoredProcStructure, which
            // passes false.
            String[][] predecessors = processAdapterUIModel.getFilteredPredecessors(context, programMap, recurseToLevel, true);


            if(predecessors != null)
            {
                for(int i=0; i<predecessors.length; i++)
                {
                    Map relRow = new HashMap();
                    relRow.put(DomainConstants.SELECT_ID, predecessors[i][0]);
                    relRow.put("id[connection]", predecessors[i][1]);
                    relRow.put("level", predecessors[i][2]);
                    resultList.add(relRow);
                }
            }

        }          
        catch(Exception e)
        {
            e.printStackTrace(); 
            throw e;
        }

        Map extraData=new HashMap();
        extraData.put("expandMultiLevelsJPO", "true");

        resultList.add(extraData);

        return resultList;    
    }

    

    /**
     * 
     * @param context the eMatrix <code>Context</code> object
     * @param args an array of strings.
     * @return a MapList.
     * @throws Exception if the operation fails.
     */
    @ProgramCallable
    public MapList getFilteredSuccessors(Context context, String[] args) throws Exception 
    {
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        String st_recurseToLevel = (String) programMap.get("expandLevel");

        if (null == st_recurseToLevel)
        {
            st_recurseToLevel="1";
        }
        // "All" expands every level
        if("All".equalsIgnoreCase(st_recurseToLevel))
        {
             st_recurseToLevel = "0";
        }
        short recurseToLevel = Short.parseShort(st_recurseToLevel);

        VPLMJProcessAdapterUIModel processAdapterUIModel = VPLMJProcessAdapterUIModel.getInstance();
        MapList resultList = new MapList();
        try
        {
            // The successor lookup takes no boolean flag, unlike the two predecessor calls above.
            String[][] successorList = processAdapterUIModel.getFilteredSuccessors(context, programMap, recurseToLevel);


            if(successorList != null)
            {
                for(int i=0; i<successorList.length; i++)
                {
                    Map relRow = new HashMap();
                    relRow.put(DomainConstants.SELECT_ID, successorList[i][0]);
                    relRow.put("id[connection]", successorList[i][1]);
                    relRow.put("level", successorList[i][2]);
                    resultList.add(relRow);
                }
            }

        }          
        catch(Exception e)
        {
            e.printStackTrace(); 
            throw e;
        }

        Map extraData=new HashMap();
        extraData.put("expandMultiLevelsJPO", "true");

        resultList.add(extraData);

        return resultList;    
    }

    

    /**
     * 
     * @param context the eMatrix <code>Context</code> object
     * @param args an array of strings.
     * @return a Vector.
     * @throws Exception if the operation fails.
     */
     @ProgramCallable
     public Vector getMaterializedPart(Context context, String[] args) throws Exception 
     {
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        VPLMJProcessAdapterUIModel processAdapterUIModel = VPLMJProcessAdapterUIModel.getInstance();

        // The adapter reads the objects from the same program map, and the result is turned into a
        // Vector of navigator links, one per returned object, for the column cells.
        MapList materializedParts = processAdapterUIModel.getMaterializedPart(context, programMap);

        return VPLMJCommonUIServices.displayDomainObjectsAsLinkToNavigator(context, programMap, materializedParts);
     }

    



    /**
     * 
     * @param context the eMatrix <code>Context</code> object
     * @param args an array of strings.
     * @return a Vector.
     * @throws Exception if the operation fails.
     */
     @ProgramCallable
     public Vector getProductScope(Context context, String[] args) throws Exception 
     {
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        VPLMJProcessAdapterUIModel processAdapterUIModel = VPLMJProcessAdapterUIModel.getInstance();

        // This follows the same delegate-then-link pattern as getMaterializedPart, with only the
        // adapter query changed.
        MapList productScope = processAdapterUIModel.getProductScope(context, programMap);

        return VPLMJCommonUIServices.displayDomainObjectsAsLinkToNavigator(context, programMap, productScope);
     }

    



    /**
     * 
     * @param context the eMatrix <code>Context</code> object
     * @param args an array of strings.
     * @return a Vector.
     * @throws Exception if the operation fails.
     */
     @ProgramCallable
     public Vector getCapableResources(Context context, String[] args) throws Exception 
     {
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        VPLMJProcessAdapterUIModel processAdapterUIModel = VPLMJProcessAdapterUIModel.getInstance();

        // This again follows the delegate-then-link pattern, using the adapter's capable-resource
        // query.
        MapList capableResources = processAdapterUIModel.getCapableResources(context, programMap);

        return VPLMJCommonUIServices.displayDomainObjectsAsLinkToNavigator(context, programMap, capableResources);
     }

    



    /**
     * 
     * @param context the eMatrix <code>Context</code> object
     * @param args an array of strings.
     * @return an HTML link string.
     * @throws Exception if the operation fails.
     */
     @ProgramCallable
     public String getReference(Context context, String[] args) throws Exception 
     {
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        
        // The object id goes between link0 and link1, and the display name goes between link1 and
        // link2.
        final String link0= "<a href=\"JavaScript:emxTableColumnLinkClick('../common/emxNavigator.jsp?objectId=";
        final String link1="', '930', '650', 'false', 'popup', '')\" class=\"object\">";
        final String link2 ="</a>";
        String refId ="";
        String displayName = "";
        
		try
		{
			// A missing requestMap throws NullPointerException here, and a null objectId throws in
			// URLEncoder.encode below.
			refId = (String) ((HashMap) programMap.get("requestMap")).get("objectId");
			
            StringBuffer linkName = new StringBuffer();
            linkName.append(link0);
            // encoded twice: the browser decodes a JavaScript: link once before it runs it
            linkName.append(URLEncoder.encode(URLEncoder.encode(refId, StandardCharsets.UTF_8), StandardCharsets.UTF_8));
            linkName.append(link1);
            displayName = VPLMJCommonUIServices.GetDisplayName(context,refId);
            // The display name is HTML-escaped so that characters such as < or & show as text and
            // do not break the anchor markup.
            linkName.append(StringEscapeUtils.escapeHtml4(displayName));
            linkName.append(link2);
            return linkName.toString();
		}
		catch (Exception excep) 
		{
			// The exception is rethrown unchanged, so the caller sees the original failure.
			throw excep;
		}
    }

    /**
     * 
     * @param context the eMatrix <code>Context</code> object
     * @param args an array of strings.
     * @return a Vector.
     * @throws Exception if the operation fails.
     */
     @ProgramCallable
     public Vector getFormattedAttribute(Context context, String[] args) throws Exception 
     {
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        VPLMJProcessAdapterUIModel processAdapterUIModel = VPLMJProcessAdapterUIModel.getInstance();
		
        // Unlike the other column methods, this one returns the adapter's Vector as is, with no
        // link wrapping.
        return processAdapterUIModel.getFormattedAttribute(context, programMap);
     }

     @SuppressWarnings("unchecked")
 	public MapList getAllConfigurationFeatures(Context context, String args[])
 	throws Exception {
 		String partid = "";
 		HashMap programMap = (HashMap) JPO.unpackArgs(args);
 		partid = (String) programMap.get("objectId");
 		
 		// The objectId from the unpacked arguments is the starting object for the expansion.
 		DomainObject domObj = new DomainObject(partid);
 		StringList attrlist = new  StringList(DomainConstants.SELECT_ID);

 		
 		// The expansion follows the relationship only in the "from" direction, goes one level deep
 		// and selects only the object id. No relationship selects or where clauses are given, and
 		// the limit is 0.
 		MapList mlResult = domObj.getRelatedObjects(context,
 				RELATIONSHIP_VPLMREL_PLMCONNECTION, TYPE_VPM_CONFIGURATION, attrlist,
 				null, false, true, (short) 1, null, null, 0);
 		
 		return mlResult;
 	
 	}

}
