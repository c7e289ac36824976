package axs.web.tempcard;

import axs.client.ClientManager;
import axs.client.XpassTempcardCommand;
import axs.web.HttpCondition;
import axs.web.HttpStatusException;
import axs.web.jackson.Jackson;
import axs.web.shiro.AxsSubject;
import axs.wsm.beans.CardBean;
import axs.wsm.beans.VehicleBean;
import axs.wsm.beans.VisitableUserBean;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TempCardOperationServlet extends HttpServlet
{
	private static final long serialVersionUID = 1L;
		
	/**
	 * doPost() handles three cases: 
	 * 1 - Replace temporary card (Replace can be done if user has no temporary card assigned reference is 0)
	 * 2 - Change the validity date of temporary card
	 * 3 - Remove the temporary card from the user's card
	 */
	@Override
	protected void doPost(final HttpServletRequest req, final HttpServletResponse resp)
		throws ServletException, IOException
	{		
		try
		{
			final ClientManager client = AxsSubject.getClientManager();
			HttpCondition.check(client != null, HttpServletResponse.SC_SERVICE_UNAVAILABLE);

			final TempCardOperation operation = Jackson.readJson(req, TempCardOperation.class);
			final String dateGiven = operation.getValidityEnd();
						
			// User type 30 reads a VehicleBean; every other type reads a VisitableUserBean. The
			// rules are the same, except that a date change for other types writes the card bean
			// straight away instead of sending a command.
			if(operation.getUserType() == 30)
			{
				final VehicleBean v = client.readBean(operation.getUserId(), operation.getUserType());
				final CardBean oldCard = client.readBean(operation.getCardId(), (short) 47);
				final CardBean tempCard = client.readBean(operation.getTempId(), (short) 47);
				// The card must belong to the named user, otherwise 409.
				HttpCondition.check(oldCard.getUserId() == v.getId(), HttpServletResponse.SC_CONFLICT);

				if(operation.isReplace())	// REPLACE 
				{
					// 1
					tempCard.setValidityEnd(parse(dateGiven, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")));
					HttpCondition.check(oldCard.getTemporaryCardId() == 0, HttpServletResponse.SC_CONFLICT); 	// old card has no temp card assigned
					HttpCondition.check(!tempCard.isAssigned(), HttpServletResponse.SC_CONFLICT);   // temp card is not assigned yet
					// Command 17 attaches the temporary card or updates it; command 18 detaches
					// it.
					client.beanCommand(new XpassTempcardCommand((byte) 17, v, oldCard, tempCard));
				}
				else if(operation.isChangeDate())
				{
					// 2
					tempCard.setValidityEnd(parse(dateGiven, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")));
					HttpCondition.check(oldCard.getTemporaryCardId() == tempCard.getId(), HttpServletResponse.SC_CONFLICT); //old card has assigned temp card as reference
					HttpCondition.check(tempCard.getUserId() == v.getId(), HttpServletResponse.SC_CONFLICT);		//temp card is already used by user
					client.beanCommand(new XpassTempcardCommand((byte) 17, v, oldCard, tempCard));
				}
				else
				{
					// 3
					HttpCondition.check(oldCard.getTemporaryCardId() == tempCard.getId(), HttpServletResponse.SC_CONFLICT); //old card has assigned temp card as reference
					HttpCondition.check(tempCard.getUserId() == v.getId(), HttpServletResponse.SC_CONFLICT);		//temp card is already used by user
					client.beanCommand(new XpassTempcardCommand((byte) 18, v, oldCard, tempCard));
				}
				resp.setStatus(HttpServletResponse.SC_OK);
			}
			else
			{
				final VisitableUserBean u = client.readBean(operation.getUserId(), operation.getUserType());
				final CardBean oldCard = client.readBean(operation.getCardId(), (short) 47);
				final CardBean tempCard = client.readBean(operation.getTempId(), (short) 47);
				HttpCondition.check(oldCard.getUserId() == u.getId(), HttpServletResponse.SC_CONFLICT);
			
				if(operation.isChangeDate() && !operation.isReplace())
				{
					// 2
					tempCard.setValidityEnd(parse(dateGiven, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")));
					HttpCondition.check(oldCard.getTemporaryCardId() == tempCard.getId(), HttpServletResponse.SC_CONFLICT); //old card has assigned temp card as reference
					HttpCondition.check(tempCard.getUserId() == u.getId(), HttpServletResponse.SC_CONFLICT);		//temp card is already used by user
					// Only the temporary card's end date changes here; the link between the two
					// cards stays as it is.
					client.writeBean(tempCard);	
				}
				else if(operation.isReplace())
				{
					// 1
					tempCard.setValidityEnd(parse(dateGiven, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")));
					HttpCondition.check(oldCard.getTemporaryCardId() == 0, HttpServletResponse.SC_CONFLICT); //old card has no temp card assigned
					HttpCondition.check(!tempCard.isAssigned(), HttpServletResponse.SC_CONFLICT); 			 //temp card is not assigned yet
					client.beanCommand(new XpassTempcardCommand((byte) 17, u, oldCard, tempCard));					
				}
				else
				{
					// 3
					HttpCondition.check(oldCard.getTemporaryCardId() == tempCard.getId(), HttpServletResponse.SC_CONFLICT); //old card has assigned temp card as reference
					HttpCondition.check(tempCard.getUserId() == u.getId(), HttpServletResponse.SC_CONFLICT);		//temp card is already used by user
					client.beanCommand(new XpassTempcardCommand((byte) 18, u, oldCard, tempCard));
				}
				resp.setStatus(HttpServletResponse.SC_OK);
			}
			
		}
		catch (HttpStatusException ex)
		{
			ex.sendError(resp);
		}
	}
	
	//Falls back to today at 23:59 when the date is missing or can't be parsed.
	private long parse(final String dateStr, final DateFormat format)
	{
		try
		{
			System.err.println(dateStr);
			final Date date = format.parse(dateStr);
			System.err.println(date);
			return date.getTime();
		}
		catch (ParseException | NullPointerException ex)
		{	
			final Date today = new Date();
			today.setHours(23);
			today.setMinutes(59);
			today.setSeconds(0);
			return today.getTime();
		}
	}
}
