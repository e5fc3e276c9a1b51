// Stand-in for the PLM host: resolves schema symbols such as "type_X" to their names.
package com.matrixone.apps.domain.util;

public class PropertyUtil
{
	/**
	 * @param symbolicName a symbol such as <code>type_X</code>
	 * @return the name after the first "_"
	 */
	public static String getSchemaProperty(String symbolicName)
	{
		return symbolicName.substring(symbolicName.indexOf('_') + 1);
	}
}
