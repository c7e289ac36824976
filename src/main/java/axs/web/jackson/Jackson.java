package axs.web.jackson;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Reads request parameters and bodies as JSON and writes JSON answers.
 */
public final class Jackson
{
	private static final ObjectMapper MAPPER = new ObjectMapper();

	private Jackson()
	{}

	/**
	 * Parses the named parameter as JSON and converts the node at path to type; null when the
	 * parameter or the node is absent.
	 */
	public static <T> T readJsonParameter(final HttpServletRequest req, final String name,
		final Class<T> type, final JsonPath path) throws IOException
	{
		final String value = req.getParameter(name);
		if (value == null) return null;
		final JsonNode node = path.select(MAPPER.readTree(value));
		// A JSON null and an absent node both give null, so callers can't tell them apart.
		return node.isMissingNode() || node.isNull() ? null : MAPPER.treeToValue(node,type);
	}

	public static <T> T readJson(final HttpServletRequest req, final Class<T> type) throws IOException
	{
		// The whole body is read as text. The servlet API refuses getReader once getInputStream
		// has been used on the same request.
		return MAPPER.readValue(req.getReader(),type);
	}

	public static void writeJson(final HttpServletResponse resp, final Object value) throws IOException
	{
		// The content type and encoding must be set before getWriter, which fixes the encoding.
		resp.setContentType("application/json");
		resp.setCharacterEncoding("UTF-8");
		MAPPER.writeValue(resp.getWriter(),value);
	}

	/**
	 * A map of the given keys and values, in the order given.
	 */
	public static Map<String,Object> mapOf(final Object... keysAndValues)
	{
		final Map<String,Object> map = new LinkedHashMap<String,Object>();
		// Keys and values must alternate. A repeated key keeps its first position but takes the
		// last value.
		for (int i = 0; i < keysAndValues.length; i += 2)
		{
			map.put((String) keysAndValues[i],keysAndValues[i + 1]);
		}
		return map;
	}
}
