/*
 * Lists temporary cards as paginated JSON. It builds one CardFilter for bean type 47, stations -1
 * and the current one, assignedStatus 2, not lost, not destroyed, and card types 4 and 5. The
 * filter is run twice, first in count mode to get the total, then with pagination to get one page.
 * Because the filter object is shared, counting must come before pagination is applied.
 */
package axs.web.tempcard;

import axs.client.ClientManager;
import axs.web.extjs.BasicSort;
import axs.web.extjs.Stores;
import axs.web.jackson.Jackson;
import axs.web.jackson.JsonPath;
import axs.web.shiro.AxsSubject;
import axs.wsm.data.query.CardFilter;
import axs.wsm.descriptor.CardDescriptor;
import axs.wsm.descriptor.CounterDescriptor;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TemporaryCardJsonServlet extends HttpServlet
{
	private static final long serialVersionUID = 1L;

	private final JsonPath sortPath = JsonPath.root().atIndex(0);
	
	@SuppressWarnings("unchecked")
	@Override protected void doGet(final HttpServletRequest req, final HttpServletResponse resp)
		throws ServletException, IOException
	{
		final ClientManager mgr = AxsSubject.getClientManager();
		final BasicSort sort = Jackson.readJsonParameter(req, "sort", BasicSort.class, sortPath);
		
		final CardFilter filter = new CardFilter();
		filter.setBeanType((short) 47);
		// Matches station -1 as well as the current station's id.
		filter.setStations(new int[]{-1,mgr.getStation().getId()});
		filter.setAssignedStatus(2);
		filter.setLost(Boolean.FALSE);
		filter.setDestroyed(Boolean.FALSE);
		filter.setCardType(new byte[]{4,5});
		if (sort != null) filter.setColumnOrder(sort.toColumnOrder());
		//Find out the number of card
		filter.setCountMode(true);
		// getOnlyElement throws unless the count query returns exactly one element.
		final CounterDescriptor counter =
			(CounterDescriptor) Iterables.getOnlyElement(mgr.readDescriptor((short) 47,filter));
		// Count mode is cleared and pagination applied only after counting, so the total covers
		// every match, not one page.
		filter.setCountMode(false);
		Stores.applyPagination(filter,req);
		final Collection<CardDescriptor> cards = (Collection<CardDescriptor>)
			mgr.readDescriptor((short) 47,filter);
		
		final List<TemporaryCard> wraps = Lists.newArrayListWithCapacity(cards.size());
		for (CardDescriptor desc : cards)
		{
			wraps.add(new TemporaryCard(desc));
		}
		
		resp.setStatus(HttpServletResponse.SC_OK);
		// total is the full count while records holds one page; for example, 120 matches with a
		// page size of 25 gives total 120 and 25 records.
		Jackson.writeJson(resp,Jackson.mapOf("success",Boolean.TRUE,"total",counter.getCount(),"records",wraps));
	}
}
