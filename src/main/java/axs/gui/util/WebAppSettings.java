/*
 * Four read-only viewer flags: whether a company's description is shown, and whether it goes
 * before the name, for companies and for external companies.
 */
package axs.gui.util;

/**
 * The web applications' viewer settings, kept on the WSM server under CFG_SETTINGS_NAME.
 */
public class WebAppSettings
{
	public static final String CFG_SETTINGS_NAME = "WebAppSettings";

	/**
	 * Each flag is false by default; nothing here sets them, so values arrive only through
	 * field-level filling such as reflection or deserialization.
	 */
	private boolean	viewerCompanyWithDescriptionEnabled;
	private boolean	viewerCompanyWithDescriptionBeforeName;
	private boolean	viewerExternalCompanyWithDescriptionEnable;
	private boolean	viewerExternalCompanyWithDescriptionBeforeName;

	public boolean isViewerCompanyWithDescriptionEnabled()
	{
		return viewerCompanyWithDescriptionEnabled;
	}

	public boolean isViewerCompanyWithDescriptionBeforeName()
	{
		return viewerCompanyWithDescriptionBeforeName;
	}

	public boolean isViewerExternalCompanyWithDescriptionEnable()
	{
		return viewerExternalCompanyWithDescriptionEnable;
	}

	public boolean isViewerExternalCompanyWithDescriptionBeforeName()
	{
		return viewerExternalCompanyWithDescriptionBeforeName;
	}
}
