package axs.wsm.data.query;

import com.google.common.primitives.Ints;

import java.util.Map;

/**
 * Stand-in for the WSM server's filter on ids.
 */
public class IdFilter extends QueryFilter
{
	private final int[] ids;

	public IdFilter(final int[] ids)
	{
		this.ids = ids;
	}

	@Override protected boolean accepts(final Map<String,Object> values)
	{
		return Ints.contains(ids,(Integer) values.get("id"));
	}
}
