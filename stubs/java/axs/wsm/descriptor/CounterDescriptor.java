package axs.wsm.descriptor;

/**
 * Stand-in for the WSM server's answer to a query in count mode: the number of matches.
 */
public class CounterDescriptor extends Descriptor
{
	private final int count;

	public CounterDescriptor(final int count)
	{
		this.count = count;
	}

	public int getCount()
	{
		return count;
	}
}
