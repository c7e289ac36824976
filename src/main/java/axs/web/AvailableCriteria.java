package axs.web;

/**
 * Who may sign in to a web application, with the Shiro filter that signs them in.
 */
public enum AvailableCriteria
{
	/** Any operator, signed in by HTTP Basic. */
	BROAD_OPERATOR("authcBasic");

	/**
	 * The Shiro filter name that BasicWebAppListener puts first in the chain.
	 */
	final String filter;

	AvailableCriteria(final String filter)
	{
		this.filter = filter;
	}
}
