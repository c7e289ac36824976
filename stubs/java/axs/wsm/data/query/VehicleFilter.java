package axs.wsm.data.query;

/**
 * Stand-in for the WSM server's filter on vehicles (type 30).
 */
public class VehicleFilter extends UserFilter
{
}
