package axs.wsm.descriptor;

import java.util.Date;

/**
 * Stand-in for the WSM server's person: internal (type 28), or external through
 * ExternalUserDescriptor (type 29).
 */
public class VisitableUserDescriptor extends Descriptor
{
	protected String	identifier;
	protected String	firstName;
	protected String	lastName;
	protected int		company;
	protected int		imageId;
	protected Date		birthDate;
	protected String	birthPlace;
	protected Date		validityStart;
	protected Date		validityEnd;
	protected boolean	enabled;

	public String getIdentifier()
	{
		return identifier;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public int getCompany()
	{
		return company;
	}

	public int getImageId()
	{
		return imageId;
	}

	public Date getBirthDate()
	{
		return birthDate;
	}

	public String getBirthPlace()
	{
		return birthPlace;
	}

	public Date getValidityStart()
	{
		return validityStart;
	}

	public Date getValidityEnd()
	{
		return validityEnd;
	}
}
