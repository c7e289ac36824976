package axs.web;

import axs.util.configuration.Configuration;

import com.google.common.base.Joiner;

import javax.servlet.ServletContext;

import org.apache.shiro.web.env.EnvironmentLoaderListener;
import org.apache.shiro.web.env.MutableWebEnvironment;
import org.apache.shiro.web.env.WebEnvironment;
import org.apache.shiro.web.filter.mgt.PathMatchingFilterChainResolver;

/**
 * Starts Shiro for a web application and protects all of it as the subclass's Configuration
 * says: AVAILABLE names who may sign in, PERMISSIONS the rights that operator must all hold.
 */
public abstract class BasicWebAppListener extends EnvironmentLoaderListener
{
	/**
	 * Must set AVAILABLE and PERMISSIONS, because both are read right after this call.
	 */
	protected abstract void initConfiguration(Configuration config, ServletContext ctx);

	/**
	 * One profile right as a Shiro permission, its parts joined by ':'.
	 */
	protected static String profileRight(final short type, final String category, final String name,
		final String right)
	{
		// For example, type 28 with parts a, b and r gives "28:a:b:r". A null part throws
		// NullPointerException.
		return Joiner.on(':').join(type,category,name,right);
	}

	@Override protected WebEnvironment createEnvironment(final ServletContext ctx)
	{
		final WebEnvironment env = super.createEnvironment(ctx);
		final Configuration config = new Configuration();
		initConfiguration(config,ctx);
		// Without an AVAILABLE setting this is null, and the chain below then fails at start-up.
		final AvailableCriteria available = (AvailableCriteria) DescriptorProperty.AVAILABLE.get(config);
		final PathMatchingFilterChainResolver resolver = new PathMatchingFilterChainResolver();
		// One chain covers every path. Sign-in runs first, so perms can check the rights of a
		// known operator.
		resolver.getFilterChainManager().createChain("/**",
			available.filter + ", perms[" + DescriptorProperty.PERMISSIONS.get(config) + "]");
		((MutableWebEnvironment) env).setFilterChainResolver(resolver);
		return env;
	}
}
