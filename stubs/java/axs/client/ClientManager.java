package axs.client;

import axs.wsm.beans.CardBean;
import axs.wsm.beans.VehicleBean;
import axs.wsm.beans.VisitableUserBean;
import axs.wsm.core.WSM;
import axs.wsm.data.query.QueryFilter;
import axs.wsm.descriptor.Descriptor;
import axs.wsm.descriptor.OperatorDescriptor;

import java.io.IOException;
import java.util.Collection;

/**
 * Stand-in for the WSM client: a signed-in operator's connection to the in-memory store of
 * axs.wsm.core.WSM. Beans are handed out as copies; the store changes only through writeBean
 * and beanCommand.
 */
public class ClientManager
{
	private final String operator;

	public ClientManager(final String operator)
	{
		this.operator = operator;
	}

	@SuppressWarnings("rawtypes")
	public Collection readDescriptor(final short type, final QueryFilter filter)
	{
		return filter.apply(WSM.get().ofType(type));
	}

	/**
	 * A copy of the object: a CardBean for type 47, a VehicleBean for 30, else a
	 * VisitableUserBean.
	 */
	@SuppressWarnings("unchecked")
	public <T> T readBean(final int id, final short type)
	{
		final Class<?> beanClass = type == 47 ? CardBean.class : type == 30 ? VehicleBean.class : VisitableUserBean.class;
		return (T) WSM.MAPPER.convertValue(WSM.get().find(type,id),beanClass);
	}

	/**
	 * Stores the card's values.
	 */
	public void writeBean(final CardBean card) throws IOException
	{
		WSM.MAPPER.updateValue(WSM.get().find((short) 47,card.getId()),card);
	}

	public void beanCommand(final XpassTempcardCommand command)
	{
		final CardBean card = (CardBean) WSM.get().find((short) 47,command.card.getId());
		final CardBean temp = (CardBean) WSM.get().find((short) 47,command.temp.getId());
		if (command.code == 17)
		{
			card.setTemporaryCardId(temp.getId());
			temp.setUserId(command.user.getId());
			temp.setAssigned(true);
			temp.setValidityEnd(command.temp.getValidityEnd());
		}
		else if (command.code == 18)
		{
			card.setTemporaryCardId(0);
			temp.setUserId(0);
			temp.setAssigned(false);
		}
	}

	public Descriptor getStation()
	{
		return WSM.get().station;
	}

	public OperatorDescriptor getOperator()
	{
		for (OperatorDescriptor op : WSM.get().operators)
		{
			if (op.getName().equals(operator)) return op;
		}
		return null;
	}
}
