package axs.web.extjs;

import axs.wsm.data.query.QueryFilter;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Reads the filter and paging parameters that an ExtJS store sends.
 */
public final class Stores
{
	/**
	 * Configured once and only used afterwards, so this one mapper can serve concurrent requests.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	private Stores()
	{}

	/**
	 * The filter properties to read and the class of each value, from name and class pairs.
	 */
	public static ImmutableMap<String,Class<?>> parameterMap(final Object... namesAndClasses)
	{
		final ImmutableMap.Builder<String,Class<?>> params = ImmutableMap.builder();
		// Names and classes must alternate. An odd count throws ArrayIndexOutOfBoundsException,
		// and a repeated name makes build throw IllegalArgumentException.
		for (int i = 0; i < namesAndClasses.length; i += 2)
		{
			params.put((String) namesAndClasses[i],(Class<?>) namesAndClasses[i + 1]);
		}
		return params.build();
	}

	/**
	 * Reads filter=[{"property":..,"value":..},..], converting the value of each property in
	 * params to its class; other properties are left out.
	 */
	public static BasicFilter parseFilter(final HttpServletRequest req, final Map<String,Class<?>> params)
		throws IOException
	{
		final Map<String,Object> values = new HashMap<String,Object>();
		final String filter = req.getParameter("filter");
		if (filter != null)
		{
			for (JsonNode entry : MAPPER.readTree(filter))
			{
				final String name = entry.path("property").asText();
				// When a property appears twice, the last entry wins.
				if (params.containsKey(name)) values.put(name,MAPPER.treeToValue(entry.get("value"),params.get(name)));
			}
		}
		return new BasicFilter(values);
	}

	/**
	 * Pages the filter from the start and limit parameters; without them nothing is paged.
	 */
	public static void applyPagination(final QueryFilter filter, final HttpServletRequest req)
	{
		final String start = req.getParameter("start");
		final String limit = req.getParameter("limit");
		// A non-numeric start or limit throws NumberFormatException. For example, start=20 and
		// limit=10 give the 21st to 30th matches.
		if (start != null) filter.setOffset(Integer.parseInt(start));
		if (limit != null) filter.setLimit(Integer.parseInt(limit));
	}
}
