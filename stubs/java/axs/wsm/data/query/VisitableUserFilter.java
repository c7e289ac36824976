package axs.wsm.data.query;

/**
 * Stand-in for the WSM server's filter on persons (types 28 and 29).
 */
public class VisitableUserFilter extends UserFilter
{
}
