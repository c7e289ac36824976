package axs.client;

import axs.wsm.beans.CardBean;
import axs.wsm.descriptor.Descriptor;

/**
 * Stand-in for the WSM server's temporary-card command: code 17 links a user's card and a
 * temporary card, 18 unlinks them.
 */
public class XpassTempcardCommand
{
	final byte			code;
	final Descriptor	user;
	final CardBean		card;
	final CardBean		temp;

	public XpassTempcardCommand(final byte code, final Descriptor user, final CardBean card, final CardBean temp)
	{
		this.code = code;
		this.user = user;
		this.card = card;
		this.temp = temp;
	}
}
