package axs.wsm.data.query;

import axs.wsm.core.WSM;
import axs.wsm.descriptor.CounterDescriptor;
import axs.wsm.descriptor.Descriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the common base of the WSM server's query filters: bean type, count mode, column
 * order and paging.
 */
public class QueryFilter
{
	private short		beanType;
	private boolean		countMode;
	private ColumnOrder	columnOrder;
	private int			offset;
	private int			limit;

	public short getBeanType()
	{
		return beanType;
	}

	public void setBeanType(final short beanType)
	{
		this.beanType = beanType;
	}

	public void setCountMode(final boolean countMode)
	{
		this.countMode = countMode;
	}

	public void setColumnOrder(final ColumnOrder columnOrder)
	{
		this.columnOrder = columnOrder;
	}

	public void setOffset(final int offset)
	{
		this.offset = offset;
	}

	/**
	 * At most this many descriptors; 0 for no limit.
	 */
	public void setLimit(final int limit)
	{
		this.limit = limit;
	}

	/**
	 * Whether a descriptor, given as its property values, matches; the base matches all.
	 */
	protected boolean accepts(final Map<String,Object> values)
	{
		return true;
	}

	/**
	 * The matching descriptors, sorted and paged; in count mode one CounterDescriptor instead.
	 */
	public List<Descriptor> apply(final List<Descriptor> descriptors)
	{
		final List<Descriptor> matches = new ArrayList<Descriptor>();
		for (Descriptor descriptor : descriptors)
		{
			if (accepts(WSM.values(descriptor))) matches.add(descriptor);
		}
		if (countMode) return Collections.<Descriptor>singletonList(new CounterDescriptor(matches.size()));
		if (columnOrder != null) matches.sort(columnOrder);
		final int from = Math.min(offset,matches.size());
		return matches.subList(from,limit > 0 ? Math.min(from + limit,matches.size()) : matches.size());
	}
}
