/*
 * Turns a card, and optionally its temporary card, into flat public fields for a JSON record. The
 * constructor checks that the temporary card is the one the card refers to. It then copies both
 * cards' id, clear code and enabled state. When a temporary card is present, validityEnd takes
 * that card's end date, while validityEndOriginal keeps the main card's own.
 */
package axs.web.tempcard;

import axs.util.TextUtils;
import axs.wsm.descriptor.CardDescriptor;

import com.google.common.base.Preconditions;

public class AssignedCard
{
	public int		id;
	public String	clearCode;
	public boolean	enabled;
	public int		idTemp;
	public String	clearCodeTemp;
	public boolean	enabledTemp;
	/**
	 * Holds the temporary card's validity end when one is given, otherwise the card's own;
	 * validityEndOriginal is never overwritten.
	 */
	public long		validityEnd;
	public long		validityEndOriginal;	

	/**
	 * Leaves every field at its Java default: 0, null or false.
	 */
	public AssignedCard()
	{
	}
	
	AssignedCard(final CardDescriptor card)
	{
	    this(card,null);
	}

	AssignedCard(final CardDescriptor card, final CardDescriptor temp)
	{
		id = card.getId();
		clearCode = card.getClearCode();
		enabled = card.isEnabled();
		validityEnd = card.getValidityEnd();
		validityEndOriginal = card.getValidityEnd();
		
		// With no temp, the card's temporaryCardId must be 0; with a temp, it must equal temp's
		// id. For example, temporaryCardId 12 with a null temp throws IllegalArgumentException.
		Preconditions.checkArgument(
			temp == null ? card.getTemporaryCardId() == 0 : temp.getId() == card.getTemporaryCardId(),
			"Temporary card mismatch: %s -> %s", card, temp);
		if (temp != null)
		{
			idTemp = temp.getId();
			clearCodeTemp = temp.getClearCode();
			enabledTemp = temp.isEnabled();
			validityEnd = temp.getValidityEnd();
		}
		else
		{
			// idTemp 0 marks "no temporary card", which toString relies on; clearCodeTemp is set
			// to an empty string rather than null.
			idTemp = 0;
			clearCodeTemp = "";
			enabledTemp = false;
		}			
	}

	
	@Override
	public String toString()
	{
		final StringBuilder b = new StringBuilder();
		b.append(TextUtils.getName(this)).append("[card=[");
		b.append(id).append(',').append(clearCode).append(',').append(enabled ? "enabled" : "disabled");
		// Yields for example "[card=[3,X,enabled],temp=[9,Y,disabled]]", or "[card=[3,X,enabled]]"
		// when idTemp is 0.
		if (idTemp != 0)
		{
			b.append("],temp=[");
			b.append(idTemp).append(',').append(clearCodeTemp).append(',').append(enabledTemp ? "enabled" : "disabled");
		}
		b.append("]]");
		return b.toString();
	}
}
