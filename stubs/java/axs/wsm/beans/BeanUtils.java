package axs.wsm.beans;

import com.google.common.collect.ImmutableMap;

/**
 * Stand-in for the WSM server's bean helpers.
 */
public final class BeanUtils
{
	private static final ImmutableMap<Short,String> TYPES = ImmutableMap.<Short,String>builder()
		.put((short) 11,"company").put((short) 12,"external company").put((short) 28,"internal user")
		.put((short) 29,"external user").put((short) 30,"vehicle").put((short) 47,"card").build();

	private BeanUtils()
	{}

	/**
	 * The name of a bean type, or its number when it has none here.
	 */
	public static String typeToString(final short type)
	{
		return TYPES.getOrDefault(type,String.valueOf(type));
	}
}
