package axs.util;

/**
 * String helpers.
 */
public final class StringUtils
{
	private StringUtils()
	{}

	/**
	 * True when s is null or has no characters.
	 */
	public static boolean isEmptyString(final String s)
	{
		// A string of only whitespace is not empty here.
		return s == null || s.isEmpty();
	}
}
