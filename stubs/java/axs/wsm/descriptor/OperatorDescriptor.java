package axs.wsm.descriptor;

/**
 * Stand-in for the WSM server's operator: the name that signs in and the operator's language.
 */
public class OperatorDescriptor extends Descriptor
{
	private String language;

	public String getLanguage()
	{
		return language;
	}
}
