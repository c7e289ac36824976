package axs.wsm.data.query;

/**
 * Stand-in for the WSM server's filter on external persons (type 29).
 */
public class ExternalUserFilter extends VisitableUserFilter
{
}
