/*
 * Minimal JSON record for a temporary card, holding only the id and clear code copied from a
 * CardDescriptor.
 */
package axs.web.tempcard;

import axs.util.TextUtils;
import axs.wsm.descriptor.CardDescriptor;

public class TemporaryCard
{
	public int		id;
	public String	clearCode;
	
	public TemporaryCard()
	{}

	TemporaryCard(CardDescriptor desc)
	{
		id = desc.getId();
		clearCode = desc.getClearCode();
	}
	
	@Override
	public String toString()
	{
		return TextUtils.getName(this) + "[" + id + "," + clearCode + "]";
	}
}
