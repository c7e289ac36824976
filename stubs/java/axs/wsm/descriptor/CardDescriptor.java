package axs.wsm.descriptor;

/**
 * Stand-in for the WSM server's card (type 47); cards of types 4 and 5 are temporary cards.
 */
public class CardDescriptor extends Descriptor
{
	protected String	clearCode;
	protected boolean	enabled;
	protected long		validityEnd;
	protected int		temporaryCardId;
	protected byte		cardType;
	protected int		userId;
	protected int		station;
	protected boolean	assigned;
	protected boolean	lost;
	protected boolean	destroyed;

	public String getClearCode()
	{
		return clearCode;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public long getValidityEnd()
	{
		return validityEnd;
	}

	public int getTemporaryCardId()
	{
		return temporaryCardId;
	}

	public byte getCardType()
	{
		return cardType;
	}
}
