/*
 * Serves a paged JSON list of either vehicles or people for a store that sends `filter`, `sort`
 * and paging parameters. `doGet` turns the decoded filter into a query filter, runs that filter
 * once in count mode for the total and again, paged, for the rows. It then reads every referenced
 * company in one batch and wraps each row in a `Vehicle` or `VisitableUser` record with a
 * localized fallback name. The reply is a map holding `success`, `total` and `records`. The filter
 * builders return null for inputs that should yield no list, and the request then ends without a
 * written body.
 */
package axs.web.tempcard;

import axs.client.ClientManager;
import axs.util.StringUtils;
import axs.web.extjs.BasicSort;
import axs.web.extjs.Stores;
import axs.web.jackson.Jackson;
import axs.web.jackson.JsonPath;
import axs.web.shiro.AxsSubject;
import axs.web.shiro.WebLocale;
import axs.wsm.data.query.ExternalUserFilter;
import axs.wsm.data.query.IdFilter;
import axs.wsm.data.query.InternalUserFilter;
import axs.wsm.data.query.VehicleFilter;
import axs.wsm.data.query.VisitableUserFilter;
import axs.wsm.descriptor.CounterDescriptor;
import axs.wsm.descriptor.Descriptor;
import axs.wsm.descriptor.ExternalUserDescriptor;
import axs.wsm.descriptor.VehicleDescriptor;
import axs.wsm.descriptor.VisitableUserDescriptor;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import gnu.trove.TByteArrayList;
import gnu.trove.TIntObjectHashMap;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UserJsonServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * The filter object is read from the `value` property of the first array element. The sort
	 * path takes only the first element, so at most one sort criterion is used.
	 */
	private final JsonPath filterPath = JsonPath.root().atIndex(0).property("value");
	private final JsonPath sortPath = JsonPath.root().atIndex(0);

	// Sort properties that only exist on persons, not on vehicles
	private final ImmutableSet<String> humanOnlyFields = ImmutableSet.of("firstname", "lastname");

	/**
	 * Both branches follow the same order: build the filter, count, reset count mode, apply
	 * paging, read the rows, resolve companies, then build the records.
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		ClientManager clientManager = AxsSubject.getClientManager();

		FilterOnUser user = Jackson.readJsonParameter(request, "filter", FilterOnUser.class, filterPath);
		BasicSort sort = Jackson.readJsonParameter(request, "sort", BasicSort.class, sortPath);

		final int count;
		final Collection records;

		// User type 30 takes the vehicle branch. Every other type goes to `toAxsFilter`, which
		// returns null for 0 and throws for anything but 28 or 29.
		if (user.getUserType() == 30) {
			VehicleFilter filter = toVehicleAxsFilter(user, sort);
			// A null filter comes from user type 0 or possession value 9. The method then returns
			// before setting a status or writing JSON.
			if (filter == null) {
				return;
			}

			// In count mode the read must yield exactly one `CounterDescriptor`, or
			// `getOnlyElement` throws. The count is taken before paging, so `total` is the full
			// match count and not the page size.
			filter.setCountMode(true);
			count = ((CounterDescriptor)Iterables.getOnlyElement(clientManager.readDescriptor(filter.getBeanType(), filter))).getCount();
			filter.setCountMode(false);

			// Paging is applied only after count mode is switched off, so it limits just the row
			// query.
			Stores.applyPagination(filter, request);

			Collection<VehicleDescriptor> descriptors = clientManager.readDescriptor(filter.getBeanType(), filter);
			List<Vehicle> vehicles = Lists.newArrayListWithCapacity(descriptors.size());

			if (!descriptors.isEmpty()) {
				// The keys of this map serve as the set of distinct company ids. Values stay null
				// until the lookup fills them. For example, companies 5, 5, 0 and 8 leave the keys
				// {5, 8} after 0 is removed.
				TIntObjectHashMap<Descriptor> companies = new TIntObjectHashMap<Descriptor>();

				for (VehicleDescriptor descriptor : descriptors) {
					companies.put(descriptor.getCompany(), null);
				}
				// Id 0 is dropped so it is never looked up. Rows with company 0 then get null and
				// the localized "unknown" name.
				companies.remove(0);

				if (!companies.isEmpty()) {
					// One batched read of type 11 descriptors covers all ids. Ids that the read
					// does not return keep a null value.
					for (Descriptor descriptor : (Collection<Descriptor>)clientManager.readDescriptor((short) 11, new IdFilter(companies.keys()))) {
						companies.put(descriptor.getId(), descriptor);
					}
				}

				// The locale is taken from the `locale` request parameter first, then from the
				// operator, then from the request's own locale.
				Locale locale = WebLocale.fromHtmlStyleParameter(request, "locale");

				if (locale == null) {
					locale = WebLocale.fromOperator(clientManager.getOperator());
				}
				if (locale == null) {
					locale = request.getLocale();
				}

				// The bundle is passed on so the records can resolve the "unknown" text for
				// missing companies.
				ResourceBundle bundle = ResourceBundle.getBundle("data.languages.ProgramResources", locale);

				for (VehicleDescriptor descriptor : descriptors) {
					Descriptor companyDescriptor = companies.get(descriptor.getCompany());
					vehicles.add(new Vehicle(descriptor, companyDescriptor, bundle));
				}
			}

			records = vehicles;

		} else {

			VisitableUserFilter usersFilter = toAxsFilter(user, sort);
			if (usersFilter == null) {
				return;
			}

			usersFilter.setCountMode(true);
			count = ((CounterDescriptor)Iterables.getOnlyElement(clientManager.readDescriptor(usersFilter.getBeanType(), usersFilter))).getCount();
			usersFilter.setCountMode(false);

			Stores.applyPagination(usersFilter, request);

			Collection<VisitableUserDescriptor> descriptors = clientManager.readDescriptor(usersFilter.getBeanType(), usersFilter);
			List<VisitableUser> users = Lists.newArrayListWithCapacity(descriptors.size());

			if (!descriptors.isEmpty()) {
				TIntObjectHashMap<Descriptor> companies = new TIntObjectHashMap<Descriptor>();
				// External companies need their own map because they are read as type 12, and only
				// `ExternalUserDescriptor` rows carry an external company id.
				TIntObjectHashMap<Descriptor> externalCompanies = new TIntObjectHashMap<Descriptor>();

				for (VisitableUserDescriptor descriptor : descriptors) {
					companies.put(descriptor.getCompany(), null);
					if (descriptor instanceof ExternalUserDescriptor) {
						externalCompanies.put(((ExternalUserDescriptor) descriptor).getExternalCompany(), null);
					}
				}
				companies.remove(0);

				if (!companies.isEmpty()) {
					for (Descriptor descriptor : (Collection<Descriptor>)clientManager.readDescriptor((short) 11, new IdFilter(companies.keys()))) {
						companies.put(descriptor.getId(), descriptor);
					}
				}

				externalCompanies.remove(0);

				if (!externalCompanies.isEmpty()) {
					for (Descriptor descriptor : (Collection<Descriptor>)clientManager.readDescriptor((short) 12, new IdFilter(externalCompanies.keys()))) {
						externalCompanies.put(descriptor.getId(), descriptor);
					}
				}

				Locale locale = WebLocale.fromHtmlStyleParameter(request, "locale");
				if (locale == null) {
					locale = WebLocale.fromOperator(clientManager.getOperator());
				}
				if (locale == null) {
					locale = request.getLocale();
				}
				ResourceBundle bundle = ResourceBundle.getBundle("data.languages.ProgramResources", locale);

				for (VisitableUserDescriptor descriptor : descriptors) {
					Descriptor companyDescriptor = companies.get(descriptor.getCompany());
					// This stays null for internal users, so `VisitableUser` falls back to the
					// "unknown" text for their external company.
					Descriptor externalCompanyDescriptor = null;
					if (descriptor instanceof ExternalUserDescriptor) {
						externalCompanyDescriptor = externalCompanies.get(((ExternalUserDescriptor)descriptor).getExternalCompany());
					}
					users.add(new VisitableUser(descriptor, companyDescriptor, externalCompanyDescriptor, bundle));
				}
			}

			records = users;
		}

		response.setStatus(HttpServletResponse.SC_OK);
		Jackson.writeJson(response, Jackson.mapOf("success", Boolean.TRUE, "total", count, "records", records));
	}

	/**
	 * Selects the filter class by user type: 28 gives an internal filter, 29 an external one, 0
	 * returns null and any other type throws. The four boolean flags become parameter type codes,
	 * added in flag order.
	 */
	private VisitableUserFilter toAxsFilter(FilterOnUser user, BasicSort sort) {
		final VisitableUserFilter filter;

		switch (user.getUserType()) {
			case 0:
				return null;
			case 28:
				filter = new InternalUserFilter();
				break;
			case 29:
				filter = new ExternalUserFilter();
				break;
			default:
				throw new IllegalArgumentException("Unsupported user type: " + user.getUserType());
		}

		// The capacity of 4 matches the four flags. For example, flags 1 and 3 set give the array
		// [2, 3].
		TByteArrayList paramTypes = new TByteArrayList(4);

		if (user.getUserParamType1()) {
			paramTypes.add((byte) 2);
		}
		if (user.getUserParamType2()) {
			paramTypes.add((byte) 1);
		}
		if (user.getUserParamType3()) {
			paramTypes.add((byte) 3);
		}
		if (user.getUserParamType4()) {
			paramTypes.add((byte) 7);
		}

		filter.setParameterTypes(paramTypes.toNativeArray());

		// The search text is set only when it is non-empty, so an empty name adds no text
		// condition.
		if (! StringUtils.isEmptyString(user.getUserName())) {
			filter.setParameter(user.getUserName());
		}

		filter.setBeanType(user.getUserType());

		filter.setEnabled((byte) 2);

		// Possession value 9 discards the filter that was already built. Any other value is passed
		// through unchanged.
		if (user.getTemporaryCardPossession() == 9) {
			return null;
		} else {
			filter.setTempCardOwner(user.getTemporaryCardPossession());
		}
		
		if (sort != null) {
			filter.setColumnOrder(sort.toColumnOrder());
		}

		return filter;
	}

	/**
	 * Mirrors `toAxsFilter` for type 30 only, except that the first flag maps to code 6 instead of
	 * 2.
	 */
	private VehicleFilter toVehicleAxsFilter(FilterOnUser user, BasicSort sort) {
		switch (user.getUserType()) {
			case 0:
				return null;
			case 30:
				break;
			default:
				throw new IllegalArgumentException("Unsupported user type: " + user.getUserType());
		}
		
		VehicleFilter filter = new VehicleFilter();

		TByteArrayList paramTypes = new TByteArrayList(4);

		if (user.getUserParamType1()) {
			paramTypes.add((byte) 6);
		}
		if (user.getUserParamType2()) {
			paramTypes.add((byte) 1);
		}
		if (user.getUserParamType3()) {
			paramTypes.add((byte) 3);
		}
		if (user.getUserParamType4()) {
			paramTypes.add((byte) 7);
		}

		filter.setParameterTypes(paramTypes.toNativeArray());

		if (! StringUtils.isEmptyString(user.getUserName())) {
			filter.setParameter(user.getUserName());
		}

		filter.setBeanType(user.getUserType());

		filter.setEnabled((byte) 2);

		if (user.getTemporaryCardPossession() == 9) {
			return null;
		} else {
			filter.setTempCardOwner(user.getTemporaryCardPossession());
		}
		
		// A sort on a person-only property is dropped, so the vehicle query runs without a column
		// order.
		if (sort != null && !humanOnlyFields.contains(sort.getProperty())) {
			filter.setColumnOrder(sort.toColumnOrder());
		}

		return filter;
	}
}
