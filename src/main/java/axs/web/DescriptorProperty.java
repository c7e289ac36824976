package axs.web;

import axs.util.configuration.Configuration;

/**
 * Properties of a web application's Configuration: PERMISSIONS, the comma-joined rights that
 * an operator must all hold, and AVAILABLE, the AvailableCriteria of who may sign in.
 */
public enum DescriptorProperty
{
	PERMISSIONS,
	AVAILABLE;

	public void set(final Configuration config, final Object value)
	{
		// The constant's name is the key, so renaming a constant changes where its value is
		// stored.
		config.set(name(),value);
	}

	public Object get(final Configuration config)
	{
		return config.get(name());
	}
}
