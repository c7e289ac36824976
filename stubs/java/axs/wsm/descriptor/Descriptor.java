package axs.wsm.descriptor;

/**
 * Stand-in for the WSM server's descriptor: the summary of one object of the in-memory store.
 */
public class Descriptor
{
	protected int		id;
	protected short		type;
	protected String	name;
	protected String	description;

	public int getId()
	{
		return id;
	}

	public short getType()
	{
		return type;
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}
}
