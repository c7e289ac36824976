package axs.web;

/**
 * Checks a request's condition, ending the request with an HTTP status when it fails.
 */
public final class HttpCondition
{
	private HttpCondition()
	{}

	public static void check(final boolean condition, final int status) throws HttpStatusException
	{
		// Nothing happens when the condition holds.
		if (!condition) throw new HttpStatusException(status);
	}
}
