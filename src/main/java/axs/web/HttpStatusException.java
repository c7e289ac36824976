/*
 * Exception holding an HTTP status, which sendError later writes to the response as an error
 * reply.
 */
package axs.web;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

/**
 * Ends a request with an HTTP error status.
 */
public class HttpStatusException extends Exception
{
	private static final long serialVersionUID = 1L;

	private final int status;

	public HttpStatusException(final int status)
	{
		// sendError passes only the status, not this message.
		super("HTTP " + status);
		this.status = status;
	}

	public void sendError(final HttpServletResponse resp) throws IOException
	{
		resp.sendError(status);
	}
}
