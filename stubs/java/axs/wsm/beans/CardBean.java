package axs.wsm.beans;

import axs.wsm.descriptor.CardDescriptor;

/**
 * Stand-in for the WSM server's card bean: a copy of a card that can be changed and written back.
 */
public class CardBean extends CardDescriptor
{
	public int getUserId()
	{
		return userId;
	}

	public boolean isAssigned()
	{
		return assigned;
	}

	public void setValidityEnd(final long validityEnd)
	{
		this.validityEnd = validityEnd;
	}

	public void setTemporaryCardId(final int temporaryCardId)
	{
		this.temporaryCardId = temporaryCardId;
	}

	public void setUserId(final int userId)
	{
		this.userId = userId;
	}

	public void setAssigned(final boolean assigned)
	{
		this.assigned = assigned;
	}
}
