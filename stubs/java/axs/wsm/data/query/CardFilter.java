package axs.wsm.data.query;

import com.google.common.primitives.Bytes;
import com.google.common.primitives.Ints;

import java.util.Map;

/**
 * Stand-in for the WSM server's card filter. userId 0, assignedStatus 0 (1 assigned, 2 free)
 * and null for the others match any card.
 */
public class CardFilter extends QueryFilter
{
	private int		userId;
	private int[]	stations;
	private int		assignedStatus;
	private Boolean	lost;
	private Boolean	destroyed;
	private byte[]	cardType;

	public void setUserId(final int userId)
	{
		this.userId = userId;
	}

	public void setStations(final int[] stations)
	{
		this.stations = stations;
	}

	public void setAssignedStatus(final int assignedStatus)
	{
		this.assignedStatus = assignedStatus;
	}

	public void setLost(final Boolean lost)
	{
		this.lost = lost;
	}

	public void setDestroyed(final Boolean destroyed)
	{
		this.destroyed = destroyed;
	}

	public void setCardType(final byte[] cardType)
	{
		this.cardType = cardType;
	}

	@Override protected boolean accepts(final Map<String,Object> values)
	{
		return (userId == 0 || values.get("userId").equals(userId))
			&& (stations == null || Ints.contains(stations,(Integer) values.get("station")))
			&& (assignedStatus == 0 || values.get("assigned").equals(assignedStatus == 1))
			&& (lost == null || lost.equals(values.get("lost")))
			&& (destroyed == null || destroyed.equals(values.get("destroyed")))
			&& (cardType == null || Bytes.contains(cardType,((Integer) values.get("cardType")).byteValue()));
	}
}
