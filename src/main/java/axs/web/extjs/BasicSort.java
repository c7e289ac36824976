package axs.web.extjs;

import axs.wsm.data.query.ColumnOrder;

/**
 * One sort entry of an ExtJS store: the property and its direction, ASC or DESC.
 */
public class BasicSort
{
	public String	property;
	public String	direction;

	public String getProperty()
	{
		return property;
	}

	/**
	 * The column order for a WSM filter, descending only for DESC.
	 */
	public ColumnOrder toColumnOrder()
	{
		// Any direction other than DESC, in any case, sorts ascending; so does a null direction.
		return new ColumnOrder(property,!"DESC".equalsIgnoreCase(direction));
	}
}
