package axs.wsm.descriptor;

import java.util.Date;

/**
 * Stand-in for the WSM server's vehicle (type 30).
 */
public class VehicleDescriptor extends Descriptor
{
	protected String	identifier;
	protected String	model;
	protected String	brand;
	protected String	plate;
	protected int		company;
	protected int		imageId;
	protected Date		validityStart;
	protected Date		validityEnd;
	protected boolean	enabled;

	public String getIdentifier()
	{
		return identifier;
	}

	public String getModel()
	{
		return model;
	}

	public String getBrand()
	{
		return brand;
	}

	public String getPlate()
	{
		return plate;
	}

	public int getCompany()
	{
		return company;
	}

	public int getImageId()
	{
		return imageId;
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
