package axs.wsm.data.query;

/**
 * Stand-in for the WSM server's filter on internal persons (type 28).
 */
public class InternalUserFilter extends VisitableUserFilter
{
}
