package axs.wsm.beans;

import axs.wsm.descriptor.VehicleDescriptor;

/**
 * Stand-in for the WSM server's vehicle bean (type 30): a copy of a vehicle.
 */
public class VehicleBean extends VehicleDescriptor
{
}
