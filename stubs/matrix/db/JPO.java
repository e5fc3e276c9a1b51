// Stand-in for the PLM host: packs a program's arguments as the host hands them on.
package matrix.db;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

public class JPO
{
	/**
	 * @param args a serializable object, usually a map
	 * @return the object serialized into one Base64 string
	 * @throws Exception if it can't be serialized
	 */
	public static String[] packArgs(Object args) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(args);
		}
		return new String[] { Base64.getEncoder().encodeToString(bytes.toByteArray()) };
	}

	/**
	 * @param args what {@link #packArgs(Object)} returned
	 * @return the object packed in it
	 * @throws Exception if it can't be read back
	 */
	public static Object unpackArgs(String[] args) throws Exception
	{
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(args[0])))) {
			return in.readObject();
		}
	}
}
