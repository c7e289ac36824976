package axs.util;

/**
 * Text helpers for toString methods.
 */
public final class TextUtils
{
	private TextUtils()
	{}

	/**
	 * The simple name of the object's class.
	 */
	public static String getName(final Object object)
	{
		// A null object throws NullPointerException. A nested class gives only its own name.
		return object.getClass().getSimpleName();
	}
}
