// Stand-in for the PLM host: its select keys.
package com.matrixone.apps.domain;

public interface DomainConstants
{
	String SELECT_ID = "id";
}
