// Stand-in for the PLM host: its list of maps, one a row or an object.
package com.matrixone.apps.domain.util;

import java.util.ArrayList;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class MapList extends ArrayList<Map>
{
}
