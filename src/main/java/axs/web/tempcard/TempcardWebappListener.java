/*
 * Configures the tempcard web application. It sets the permission property to two profile rights
 * joined with commas and the availability to BROAD_OPERATOR.
 */
package axs.web.tempcard;

import axs.util.configuration.Configuration;
import axs.web.AvailableCriteria;
import axs.web.BasicWebAppListener;
import axs.web.DescriptorProperty;

import com.google.common.base.Joiner;

import javax.servlet.ServletContext;

public class TempcardWebappListener extends BasicWebAppListener
{
	@Override protected void initConfiguration(final Configuration config, final ServletContext ctx)
	{
		//To be able to see the tempcard app;
		final String[] viewRights = {
				profileRight((short) 27,"application","XPassApplication","view"),
				profileRight((short) 27,"application","XPassApplication","temporary-card-management")};
		// The joined value looks like "rightA,rightB", in the order listed.
		DescriptorProperty.PERMISSIONS.set(config,Joiner.on(',').join(viewRights));
		DescriptorProperty.AVAILABLE.set(config,AvailableCriteria.BROAD_OPERATOR);			
	}
}
