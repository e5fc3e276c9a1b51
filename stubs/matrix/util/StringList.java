// Stand-in for the PLM host: its list of strings.
package matrix.util;

import java.util.Vector;

public class StringList extends Vector<String>
{
	public StringList()
	{
	}

	public StringList(String value)
	{
		add(value);
	}
}
