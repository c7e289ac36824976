package axs.wsm.data.query;

import axs.wsm.core.WSM;
import axs.wsm.descriptor.Descriptor;

import java.util.Comparator;
import java.util.Map;

/**
 * Stand-in for the WSM server's column order: one column, ascending or descending. The column
 * is a descriptor property, its name matched without case; an unknown column is refused.
 */
public class ColumnOrder implements Comparator<Descriptor>
{
	private final String	column;
	private final boolean	ascending;

	public ColumnOrder(final String column, final boolean ascending)
	{
		this.column = column;
		this.ascending = ascending;
	}

	@SuppressWarnings({"unchecked","rawtypes"})
	@Override public int compare(final Descriptor a, final Descriptor b)
	{
		final int order = Comparator.nullsFirst(Comparator.<Comparable>naturalOrder()).compare(value(a),value(b));
		return ascending ? order : -order;
	}

	@SuppressWarnings("rawtypes")
	private Comparable value(final Descriptor descriptor)
	{
		for (Map.Entry<String,Object> e : WSM.values(descriptor).entrySet())
		{
			if (e.getKey().equalsIgnoreCase(column)) return (Comparable) e.getValue();
		}
		throw new IllegalArgumentException("Unknown column: " + column);
	}
}
