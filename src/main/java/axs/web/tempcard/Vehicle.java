/*
 * Flat public-field record that is serialized as one vehicle row. The person-only fields are
 * filled with empty strings, so vehicle rows carry the same keys as `VisitableUser` rows apart
 * from the name and vehicle fields.
 */
package axs.web.tempcard;

import axs.wsm.descriptor.Descriptor;
import axs.wsm.descriptor.VehicleDescriptor;

import java.util.ResourceBundle;

public class Vehicle {
	public int id;
	public short type;
	public String identifier;
	public String model;
	public String brand;
	public String plate;
	public String companyName;
	public String externalCompanyName;
	public int imageId;
	public String birthDate;
	public String birthPlace;
	public long validityStart;
	public long validityEnd;

	public Vehicle() { }

	Vehicle(VehicleDescriptor descriptor, Descriptor companyDescriptor, ResourceBundle bundle) {
		id = descriptor.getId();
		type = descriptor.getType();
		identifier = descriptor.getIdentifier();
		model = descriptor.getModel();
		brand = descriptor.getBrand();
		plate = descriptor.getPlate();
		// A null company, which covers company id 0 and ids the lookup did not return, shows the
		// bundle's "unknown" text.
		companyName = companyDescriptor != null ? companyDescriptor.getName() : bundle.getString("unknown");
		externalCompanyName = "";

		imageId = descriptor.getImageId();
		birthDate = "";
		birthPlace = "";
		// Validity values are epoch milliseconds and stay 0 when the date is null.
		if (descriptor.getValidityStart() != null) validityStart = descriptor.getValidityStart().getTime();
		if (descriptor.getValidityEnd() != null) validityEnd = descriptor.getValidityEnd().getTime();
	}
}
