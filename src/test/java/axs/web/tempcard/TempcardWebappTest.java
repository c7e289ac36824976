/*
 * Starts the webapp in an embedded Jetty on a free local port, against the JSON data named by
 * wsm.data, and calls its endpoints as a real HTTP client. All tests share one server and one
 * store for the whole class, so their order doesn't matter only because each undoes its changes.
 * Helpers build GETs whose filter parameters are JSON arrays of property and value pairs, POSTs to
 * /operation, and state(), a snapshot of four listings that shows whether an operation changed
 * anything.
 */
package axs.web.tempcard;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the webapp as jetty:run does, on the test data, and calls each endpoint over HTTP. Every
 * test leaves the data as it found it.
 */
public class TempcardWebappTest
{
	private static final ObjectMapper	MAPPER	= new ObjectMapper();
	private static final HttpClient		CLIENT	= HttpClient.newHttpClient();
	private static Server				server;
	private static String				base;

	@BeforeClass public static void start() throws Exception
	{
		// Must be set before the server starts, because the store reads wsm.data on first use and
		// keeps that data for the rest of the JVM.
		System.setProperty("wsm.data","src/test/resources/wsm-test-data.json");
		// Port 0 lets the system pick a free port; the port actually bound is read back into base
		// after start.
		server = new Server(new InetSocketAddress("127.0.0.1",0));
		final WebAppContext app = new WebAppContext("src/main/webapp","/");
		// Loads classes from the test's class path first, so the webapp runs on the classes of
		// this build.
		app.setParentLoaderPriority(true);
		// Makes start() throw when the webapp fails to deploy, instead of leaving the context
		// unavailable and the tests failing later.
		app.setThrowUnavailableOnStartupException(true);
		server.setHandler(app);
		server.start();
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterClass public static void stop() throws Exception
	{
		server.stop();
	}

	/**
	 * The password equals the user name; a null user sends no Authorization header, and a non-null
	 * body turns the GET into a POST.
	 */
	private static HttpResponse<String> send(final String user, final String path, final String body) throws Exception
	{
		final HttpRequest.Builder req = HttpRequest.newBuilder(URI.create(base + path));
		if (user != null)
		{
			// For user admin this encodes "admin:admin" in Base64 after "Basic ".
			req.header("Authorization","Basic " + Base64.getEncoder().encodeToString((user + ":" + user).getBytes(StandardCharsets.UTF_8)));
		}
		if (body != null) req.POST(HttpRequest.BodyPublishers.ofString(body));
		return CLIENT.send(req.build(),HttpResponse.BodyHandlers.ofString());
	}

	/** GETs path with each name and JSON value pair as a parameter; the answer as JSON. */
	private static JsonNode get(final String path, final String... params) throws Exception
	{
		// The query always ends in '?' or '&', e.g. "/users?filter=%5B...%5D&".
		final StringBuilder query = new StringBuilder(path).append('?');
		for (int i = 0; i < params.length; i += 2)
		{
			// Only values are URL-encoded; params must come in pairs, since an odd count throws
			// ArrayIndexOutOfBoundsException.
			query.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1],StandardCharsets.UTF_8)).append('&');
		}
		final HttpResponse<String> resp = send("admin",query.toString(),null);
		// Every listing is fetched as admin and must answer 200, even when its body reports
		// success false.
		assertEquals(200,resp.statusCode());
		return MAPPER.readTree(resp.body());
	}

	private static int operation(final String body) throws Exception
	{
		return send("admin","/operation",body).statusCode();
	}

	private static JsonNode users(final String filter) throws Exception
	{
		// The given JSON object becomes the value of the single filter property "user".
		return get("/users","filter","[{\"property\":\"user\",\"value\":" + filter + "}]");
	}

	private static JsonNode cards(final int userId, final boolean withTemporary) throws Exception
	{
		// cards(1,true) sends
		// filter=[{"property":"userId","value":1},{"property":"withTemporary","value":true}].
		return get("/assignedcards","filter","[{\"property\":\"userId\",\"value\":" + userId
			+ "},{\"property\":\"withTemporary\",\"value\":" + withTemporary + "}]");
	}

	private static String state() throws Exception
	{
		// Joins the JSON text of the four answers, so any change in any of them makes two
		// snapshots differ.
		return "" + cards(1,true) + cards(1,false) + cards(2,true) + get("/temporarycards");
	}

	private static long date(final String text) throws Exception
	{
		// Uses the JVM's default time zone, which the embedded server shares.
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(text).getTime();
	}

	@Test public void signInNeedsBothRights() throws Exception
	{
		assertEquals(401,send(null,"/temporarycards",null).statusCode());
		// Only admin passes both the sign-in and the permission checks.
		assertEquals(401,send("viewer","/temporarycards",null).statusCode());
		assertEquals(200,send("admin","/temporarycards",null).statusCode());
	}

	@Test public void usersListsPersonsAndVehicles() throws Exception
	{
		final JsonNode persons = users("{\"userType\":28,\"userName\":\"SMI\",\"userParamType1\":true}");
		assertEquals(1,persons.get("total").asInt());
		assertEquals("Smith",persons.at("/records/0/lastname").asText());
		assertEquals("Acme - Contractor",persons.at("/records/0/companyName").asText());
		// Sorted by lastname descending, start 1 and limit 1 return the second of the two persons,
		// while total still counts both.
		final JsonNode all = get("/users","filter","[{\"property\":\"user\",\"value\":{\"userType\":28}}]",
			"sort","[{\"property\":\"lastname\",\"direction\":\"DESC\"}]","start","1","limit","1");
		assertEquals(2,all.get("total").asInt());
		assertEquals("Unknown",all.at("/records/0/companyName").asText());

		final JsonNode vehicles = users("{\"userType\":30}");
		assertEquals("AB-123",vehicles.at("/records/0/plate").asText());
		assertEquals("Acme",vehicles.at("/records/0/companyName").asText());
		assertEquals(0,vehicles.at("/records/0/validityStart").asLong());
	}

	@Test public void temporaryCardsListsFreeCardsOfThisStation() throws Exception
	{
		final JsonNode free = get("/temporarycards");
		assertEquals(2,free.get("total").asInt());
		// The ids come back as "[20, 22]"; the spaces are removed before comparing.
		assertEquals("[20,22]",free.get("records").findValuesAsText("id").toString().replace(" ",""));
	}

	@Test public void assignedCardsListsAUsersCards() throws Exception
	{
		assertEquals(21,cards(2,true).at("/records/0/idTemp").asInt());
		assertEquals(0,cards(2,false).get("total").asInt());
		assertEquals(10,cards(1,false).at("/records/0/id").asInt());
		// Without a filter the listing reports success false.
		assertEquals(false,get("/assignedcards").get("success").asBoolean());
	}

	@Test public void operationAttachesChangesAndRemoves() throws Exception
	{
		// replace wins over changeDate
		assertEquals(200,operation("{\"userType\":28,\"userId\":1,\"cardId\":10,\"tempId\":20,\"replace\":true,"
			+ "\"changeDate\":true,\"validityEnd\":\"2027/01/31 18:00:00\"}"));
		assertEquals(20,cards(1,true).at("/records/0/idTemp").asInt());
		assertEquals(date("2027/01/31 18:00:00"),cards(1,true).at("/records/0/validityEnd").asLong());
		// Attaching card 20 takes it off the free list, 2 down to 1.
		assertEquals(1,get("/temporarycards").get("total").asInt());

		assertEquals(200,operation("{\"userType\":28,\"userId\":1,\"cardId\":10,\"tempId\":20,\"changeDate\":true,"
			+ "\"validityEnd\":\"2027/02/28 18:00:00\"}"));
		assertEquals(date("2027/02/28 18:00:00"),cards(1,true).at("/records/0/validityEnd").asLong());

		// Without replace or changeDate the operation unlinks the temporary card, which becomes
		// free again.
		assertEquals(200,operation("{\"userType\":28,\"userId\":1,\"cardId\":10,\"tempId\":20}"));
		assertEquals(0,cards(1,true).get("total").asInt());
		assertEquals(2,get("/temporarycards").get("total").asInt());

		assertEquals(200,operation("{\"userType\":30,\"userId\":4,\"cardId\":13,\"tempId\":22,\"replace\":true,"
			+ "\"validityEnd\":\"2027/01/31 18:00:00\"}"));
		assertEquals(22,cards(4,true).at("/records/0/idTemp").asInt());
		assertEquals(200,operation("{\"userType\":30,\"userId\":4,\"cardId\":13,\"tempId\":22}"));
		assertEquals(0,cards(4,true).get("total").asInt());
	}

	@Test public void brokenOperationRulesAnswer409AndChangeNothing() throws Exception
	{
		final String before = state();
		// card of another user
		assertEquals(409,operation("{\"userType\":28,\"userId\":2,\"cardId\":10,\"tempId\":20,\"replace\":true}"));
		// the card already has a temporary card
		assertEquals(409,operation("{\"userType\":28,\"userId\":2,\"cardId\":11,\"tempId\":20,\"replace\":true,"
			+ "\"validityEnd\":\"2027/01/31 18:00:00\"}"));
		// the temporary card isn't linked to the card
		assertEquals(409,operation("{\"userType\":28,\"userId\":1,\"cardId\":10,\"tempId\":20,\"changeDate\":true,"
			+ "\"validityEnd\":\"2027/01/31 18:00:00\"}"));
		// Card 20 was unlinked above, so unlinking it again is refused.
		assertEquals(409,operation("{\"userType\":28,\"userId\":1,\"cardId\":10,\"tempId\":20}"));
		// Temporary card 21 belongs to user 2's card, not to vehicle 4's card 13.
		assertEquals(409,operation("{\"userType\":30,\"userId\":4,\"cardId\":13,\"tempId\":21}"));
		// Every refused operation must leave all four listings exactly as before.
		assertEquals(before,state());
	}
}
