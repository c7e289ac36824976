package axs.wsm.descriptor;

/**
 * Stand-in for the WSM server's external person (type 29), who also has an external company
 * (type 12).
 */
public class ExternalUserDescriptor extends VisitableUserDescriptor
{
	private int externalCompany;

	public int getExternalCompany()
	{
		return externalCompany;
	}
}
