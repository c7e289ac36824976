/*
 * Answers GET with a JSON list of one user's cards paired with their temporary cards. It reads a
 * sort and the userId and withTemporary filters, then fetches the user's cards of bean type 47.
 * Cards of type 4 or 5 go into a lookup map by id and all others into a list. Each listed card
 * becomes an AssignedCard record. With withTemporary false, only enabled cards without a temp are
 * kept; with it true, only cards whose temp is found in the map are kept.
 */
package axs.web.tempcard;

import axs.client.ClientManager;
import axs.web.extjs.BasicFilter;
import axs.web.extjs.BasicSort;
import axs.web.extjs.Stores;
import axs.web.jackson.Jackson;
import axs.web.jackson.JsonPath;
import axs.web.shiro.AxsSubject;
import axs.wsm.data.query.CardFilter;
import axs.wsm.descriptor.CardDescriptor;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import gnu.trove.TIntObjectHashMap;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AssignedCardJsonServlet extends HttpServlet
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The sort parameter is read at element 0 of its root array.
     */
    private final JsonPath sortPath = JsonPath.root().atIndex(0);
    
    /**
     * Declares the two accepted filter names and the types their values are parsed to.
     */
    private final ImmutableMap<String,Class<?>> filterParams =
            Stores.parameterMap("userId",Integer.class,"withTemporary",Boolean.class);

    @SuppressWarnings("unchecked")
    @Override protected void doGet(final HttpServletRequest req,final HttpServletResponse resp)
    throws ServletException,IOException
    {
        final ClientManager mgr = AxsSubject.getClientManager();
        final BasicSort sort = Jackson.readJsonParameter(req,"sort",BasicSort.class,sortPath);
        final BasicFilter filter = Stores.parseFilter(req,filterParams);
        // A missing userId defaults to 0, which is rejected just below.
        final int userId = filter.getInt("userId",0);
        final boolean withTemporary = filter.getBoolean("withTemporary",false);
        
        // Without a user, the reply is success=false with no records or total.
        if (userId == 0)
        {
            Jackson.writeJson(resp,Jackson.mapOf("success",Boolean.FALSE));
            return;
        }
        
        final CardFilter f = new CardFilter();
        f.setUserId(userId);
        if (sort != null) f.setColumnOrder(sort.toColumnOrder());
        // The cast is unchecked, hence the annotation on doGet.
        final Collection<CardDescriptor> cards = (Collection<CardDescriptor>)
            mgr.readDescriptor((short) 47,f);
        
        final List<CardDescriptor> assigned = Lists.newArrayListWithCapacity(cards.size());
        // Indexes type 4 and 5 cards by id so a main card's temporaryCardId can be resolved
        // without another query.
        final TIntObjectHashMap<CardDescriptor> tmpMap = new TIntObjectHashMap<CardDescriptor>();
        
        for (CardDescriptor card : cards)
        {
            if (card.getCardType() != 5 && card.getCardType() != 4)
                assigned.add(card);
            else
                tmpMap.put(card.getId(),card);
        }
        
        final List<AssignedCard> records = Lists.newArrayListWithCapacity(assigned.size());
        for (CardDescriptor card : assigned)
        {
            final int tempId = card.getTemporaryCardId();
            // With withTemporary false, an enabled card with tempId 0 is kept, a disabled one is
            // skipped, and a card with tempId 8 is skipped. With it true, tempId 8 is kept only if
            // 8 is in tmpMap.
            if (tempId == 0)
            {
                if (!withTemporary && card.isEnabled()) records.add(new AssignedCard(card));
            }
            else
            {
            
                // A temp id not found among the user's cards drops the card. This also keeps the
                // AssignedCard precondition from failing.
                final CardDescriptor temp = tmpMap.get(tempId);
                if (temp != null && withTemporary) records.add(new AssignedCard(card,temp));
            }
        }
        
        resp.setStatus(HttpServletResponse.SC_OK);
        // total is just the size of records; this list is not paginated.
        Jackson.writeJson(
            resp,Jackson.mapOf("success",Boolean.TRUE,"records",records,"total",records.size()));
    }
}
