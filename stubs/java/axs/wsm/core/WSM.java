package axs.wsm.core;

import axs.wsm.beans.CardBean;
import axs.wsm.descriptor.Descriptor;
import axs.wsm.descriptor.ExternalUserDescriptor;
import axs.wsm.descriptor.OperatorDescriptor;
import axs.wsm.descriptor.VehicleDescriptor;
import axs.wsm.descriptor.VisitableUserDescriptor;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the WSM access-control server, which commands card readers and controllers and
 * can't be had here: one in-memory store per JVM, loaded once from the JSON file named by the
 * system property wsm.data, else from the sample data wsm-data.json in stubs/.
 */
public class WSM
{
	/** Reads and copies the store's objects through their fields. */
	public static final ObjectMapper MAPPER = new ObjectMapper()
		.setVisibility(PropertyAccessor.FIELD,Visibility.ANY)
		.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);

	private static WSM store;

	public Descriptor						station;
	public List<OperatorDescriptor>			operators;
	/** Companies (type 11) and external companies (type 12). */
	public List<Descriptor>					companies;
	public List<VisitableUserDescriptor>	internalUsers;
	public List<ExternalUserDescriptor>		externalUsers;
	public List<VehicleDescriptor>			vehicles;
	public List<CardBean>					cards;
	public Map<String,Object>				configurations;

	public static synchronized WSM get()
	{
		if (store == null)
		{
			final String file = System.getProperty("wsm.data");
			try
			{
				store = file != null ? MAPPER.readValue(new File(file),WSM.class)
					: MAPPER.readValue(WSM.class.getResource("/wsm-data.json"),WSM.class);
			}
			catch (IOException ex)
			{
				throw new UncheckedIOException(ex);
			}
		}
		return store;
	}

	/**
	 * Fills target from the configuration of that name in the data file.
	 */
	public static void getCachedConfiguration(final String name, final Object target) throws RemoteException
	{
		try
		{
			MAPPER.updateValue(target,get().configurations.get(name));
		}
		catch (IOException ex)
		{
			throw new RemoteException(name,ex);
		}
	}

	/**
	 * A descriptor's property values by name.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String,Object> values(final Descriptor descriptor)
	{
		return MAPPER.convertValue(descriptor,Map.class);
	}

	/**
	 * The stored descriptors of one type.
	 */
	public List<Descriptor> ofType(final short type)
	{
		final List<Descriptor> all = new ArrayList<Descriptor>(companies);
		all.addAll(internalUsers);
		all.addAll(externalUsers);
		all.addAll(vehicles);
		all.addAll(cards);
		all.removeIf(d -> d.getType() != type);
		return all;
	}

	/**
	 * The stored descriptor of that type and id; null when there is none.
	 */
	public Descriptor find(final short type, final int id)
	{
		for (Descriptor descriptor : ofType(type))
		{
			if (descriptor.getId() == id) return descriptor;
		}
		return null;
	}
}
