/*
 * Typed reads of filter values that Stores.parseFilter has already converted; an absent property
 * gives the caller's default.
 */
package axs.web.extjs;

import java.util.Map;

/**
 * The filter values of an ExtJS store request, by property name.
 */
public class BasicFilter
{
	private final Map<String,Object> values;

	BasicFilter(final Map<String,Object> values)
	{
		this.values = values;
	}

	public int getInt(final String name, final int defaultValue)
	{
		// Throws ClassCastException when the name was parsed to a class other than Integer.
		final Integer value = (Integer) values.get(name);
		return value != null ? value : defaultValue;
	}

	public boolean getBoolean(final String name, final boolean defaultValue)
	{
		final Boolean value = (Boolean) values.get(name);
		return value != null ? value : defaultValue;
	}
}
