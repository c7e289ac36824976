package axs.web.shiro;

import axs.client.ClientManager;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;

/**
 * The WSM connection of the operator signed in on the current Shiro subject.
 */
public final class AxsSubject
{
	private static final String CLIENT_MANAGER = AxsSubject.class.getName() + ".clientManager";

	private AxsSubject()
	{}

	/**
	 * Made on first use and kept in the subject's session; null when no operator is signed in.
	 */
	public static ClientManager getClientManager()
	{
		final Subject subject = SecurityUtils.getSubject();
		// Checked before getSession, so a request with no operator signed in creates no session.
		if (subject.getPrincipal() == null) return null;
		final Session session = subject.getSession();
		ClientManager mgr = (ClientManager) session.getAttribute(CLIENT_MANAGER);
		if (mgr == null)
		{
			mgr = new ClientManager(subject.getPrincipal().toString());
			// Kept in the session, so the manager lasts as long as the session does.
			session.setAttribute(CLIENT_MANAGER,mgr);
		}
		return mgr;
	}
}
