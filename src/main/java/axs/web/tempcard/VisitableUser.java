/*
 * Flat record serialized as one person row, built from a user descriptor plus already-resolved
 * company descriptors. The constructor loads the web-app settings first, because
 * `getCompanyAndDescName` reads them to decide whether and where a company description is joined
 * to the company name.
 */
package axs.web.tempcard;

import axs.gui.util.WebAppSettings;
import axs.wsm.core.WSM;
import axs.wsm.descriptor.Descriptor;
import axs.wsm.descriptor.VisitableUserDescriptor;

import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

public class VisitableUser {
	public int id;
	public short type;
	public String identifier;
	public String firstname;
	public String lastname;
	public String companyName;
	public String externalCompanyName;
	public int imageId;
	public String birthDate;
	public String birthPlace;
	public long validityStart;
	public long validityEnd;
	private WebAppSettings settings;

	public VisitableUser() { }

	/**
	 * Each call makes a new settings object and assigns the field before loading it. If the load
	 * throws, the field still holds that unloaded object.
	 */
	protected WebAppSettings getWebAppSettings() throws RemoteException {
		settings = new WebAppSettings();
		WSM.getCachedConfiguration(WebAppSettings.CFG_SETTINGS_NAME, settings);
		return settings;
	}

	/**
	 * Returns "unknown" for a null descriptor. Otherwise it returns the name, optionally joined
	 * with the description. Any `Throwable` leaves `company` as it stood at that point.
	 */
	private String getCompanyAndDescName(Descriptor descriptor, ResourceBundle bundle) {
		String company = bundle.getString("unknown");
		try {
			if (descriptor == null) {
				return company;
			}
			company = descriptor.getName();

			String companyWithDescription = "";
			boolean enabled = false;
			boolean beforeCompanyName = false;
			// Type 12 reads the external-company settings and type 11 the company settings. For
			// any other type the join stays disabled and only the name is shown.
			if (descriptor.getType() == 12) {
				enabled = settings.isViewerExternalCompanyWithDescriptionEnable();
				beforeCompanyName = settings.isViewerExternalCompanyWithDescriptionBeforeName();
			}
			if (descriptor.getType() == 11) {
				enabled = settings.isViewerCompanyWithDescriptionEnabled();
				beforeCompanyName = settings.isViewerCompanyWithDescriptionBeforeName();
			}
			// With name "North" and description "Desk", the result is "North - Desk", or "Desk -
			// North" when the before-name setting is true. A null or empty description keeps the
			// plain name.
			if (enabled) {
				String description = descriptor.getDescription();
				if (description != null && !description.equals("")) {
					if (beforeCompanyName == false) {
						company = company + " - " + description;
					} else {
						company = description + " - " + company;
					}
				}
			}
		} catch (Throwable e) {
		}

		return company;
	}

	/**
	 * On a `RemoteException`, the settings field keeps the unloaded object that
	 * `getWebAppSettings` assigned before the failure.
	 */
	VisitableUser(VisitableUserDescriptor descriptor, Descriptor companyDescriptor, Descriptor externalCompanyDescriptor, ResourceBundle bundle) {
		try {
			settings = getWebAppSettings();
		} catch (RemoteException e) {
		}

		id = descriptor.getId();
		type = descriptor.getType();
		identifier = descriptor.getIdentifier();
		firstname = descriptor.getFirstName();
		lastname = descriptor.getLastName();

		companyName = getCompanyAndDescName(companyDescriptor, bundle);
		externalCompanyName = getCompanyAndDescName(externalCompanyDescriptor, bundle);

		imageId = descriptor.getImageId();
		// The birth date is formatted as day/month/year, for example "07/03/1990". A null date
		// gives an empty string.
		DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		Date date = descriptor.getBirthDate();
		if (date != null) {
			birthDate = sdf.format(date);
		} else {
			birthDate = "";
		}

		birthPlace = descriptor.getBirthPlace();
		// Validity values are epoch milliseconds and stay 0 when the date is null.
		if (descriptor.getValidityStart() != null) {
			validityStart = descriptor.getValidityStart().getTime();
		}
		if (descriptor.getValidityEnd() != null) {
			validityEnd = descriptor.getValidityEnd().getTime();
		}
	}
}
