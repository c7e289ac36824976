package axs.web.shiro;

import axs.wsm.descriptor.OperatorDescriptor;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Finds the locale of a request, from a parameter or from the operator.
 */
public final class WebLocale
{
	private WebLocale()
	{}

	/**
	 * The locale of an HTML-style language tag such as fr-CA; null when the parameter is absent.
	 */
	public static Locale fromHtmlStyleParameter(final HttpServletRequest req, final String name)
	{
		final String tag = req.getParameter(name);
		// Tags use hyphens, so fr-CA gives fr_CA. forLanguageTag never returns null, but an
		// ill-formed tag yields an empty or partial locale.
		return tag != null ? Locale.forLanguageTag(tag) : null;
	}

	/**
	 * The operator's language; null when the operator has none.
	 */
	public static Locale fromOperator(final OperatorDescriptor operator)
	{
		// A null operator throws NullPointerException.
		return operator.getLanguage() != null ? Locale.forLanguageTag(operator.getLanguage()) : null;
	}
}
