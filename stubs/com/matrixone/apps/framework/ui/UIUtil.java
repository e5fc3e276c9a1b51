// Stand-in for the PLM host: its UI string helpers.
package com.matrixone.apps.framework.ui;

public class UIUtil
{
	public static boolean isNotNullAndNotEmpty(String value)
	{
		return value != null && !value.isEmpty();
	}
}
