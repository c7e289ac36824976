package axs.web.jackson;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.ImmutableList;

/**
 * A path into a JSON tree: array indexes and object properties, followed from the root.
 */
public final class JsonPath
{
	private final ImmutableList<Object> steps;

	private JsonPath(final ImmutableList<Object> steps)
	{
		this.steps = steps;
	}

	public static JsonPath root()
	{
		return new JsonPath(ImmutableList.of());
	}

	public JsonPath atIndex(final int index)
	{
		// Each step builds a new path, so a path that is shared is never changed.
		return new JsonPath(ImmutableList.builder().addAll(steps).add(index).build());
	}

	public JsonPath property(final String name)
	{
		return new JsonPath(ImmutableList.builder().addAll(steps).add(name).build());
	}

	/**
	 * The node at this path, or a missing node when the tree has none there.
	 */
	JsonNode select(JsonNode node)
	{
		for (Object step : steps)
		{
			// path never gives null. A wrong index or name, or a step into a scalar, gives a
			// missing node, and every later step stays missing.
			node = step instanceof Integer ? node.path((Integer) step) : node.path((String) step);
		}
		return node;
	}
}
