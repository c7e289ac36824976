package axs.util.configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values that a web application sets up at start, read back by name.
 */
public class Configuration
{
	/**
	 * A later set under the same name replaces the earlier value. A name never set reads as null.
	 */
	private final Map<String,Object> values = new HashMap<String,Object>();

	public Object get(final String name)
	{
		return values.get(name);
	}

	public void set(final String name, final Object value)
	{
		values.put(name,value);
	}
}
