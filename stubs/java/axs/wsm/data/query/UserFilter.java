package axs.wsm.data.query;

import axs.wsm.beans.CardBean;
import axs.wsm.core.WSM;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Stand-in for the criteria that the WSM server's person and vehicle filters share: a text
 * contained, without case, in one of the fields whose codes are set (1 identifier, 2 last name,
 * 3 first name, 6 plate, 7 model), enabled (0 disabled, 1 enabled, 2 both) and tempCardOwner
 * (0 any, 1 holds a temporary card, 2 holds none).
 */
public class UserFilter extends QueryFilter
{
	private static final ImmutableMap<Byte,String> FIELDS = ImmutableMap.of((byte) 1,"identifier",
		(byte) 2,"lastName",(byte) 3,"firstName",(byte) 6,"plate",(byte) 7,"model");

	private byte[]	parameterTypes	= {};
	private String	parameter;
	private byte	enabled;
	private byte	tempCardOwner;

	public void setParameterTypes(final byte[] parameterTypes)
	{
		this.parameterTypes = parameterTypes;
	}

	public void setParameter(final String parameter)
	{
		this.parameter = parameter;
	}

	public void setEnabled(final byte enabled)
	{
		this.enabled = enabled;
	}

	public void setTempCardOwner(final byte tempCardOwner)
	{
		this.tempCardOwner = tempCardOwner;
	}

	@Override protected boolean accepts(final Map<String,Object> values)
	{
		boolean text = parameter == null;
		for (int i = 0; !text && i < parameterTypes.length; i++)
		{
			final Object value = values.get(FIELDS.get(parameterTypes[i]));
			text = value != null && value.toString().toLowerCase().contains(parameter.toLowerCase());
		}
		return text && (enabled == 2 || values.get("enabled").equals(enabled == 1))
			&& (tempCardOwner == 0 || holdsTemporaryCard((Integer) values.get("id")) == (tempCardOwner == 1));
	}

	private static boolean holdsTemporaryCard(final int userId)
	{
		for (CardBean card : WSM.get().cards)
		{
			if (card.getUserId() == userId && card.getTemporaryCardId() != 0) return true;
		}
		return false;
	}
}
