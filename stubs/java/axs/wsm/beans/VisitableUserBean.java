package axs.wsm.beans;

import axs.wsm.descriptor.VisitableUserDescriptor;

/**
 * Stand-in for the WSM server's person bean (types 28 and 29): a copy of a person.
 */
public class VisitableUserBean extends VisitableUserDescriptor
{
}
