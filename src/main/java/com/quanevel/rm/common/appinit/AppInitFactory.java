/*
 * Picks the startup initialization for the current process from the end of its name. Names ending
 * in :detail, :beauty and :web get their own classes, and any other name, such as the main
 * process, gets AppInitialization.
 */
package com.quanevel.rm.common.appinit;

public class AppInitFactory
{

	public static BaseAppInitialization getAppInitialization(String processName)
	{
		BaseAppInitialization baseAppInitialization;
		if (processName.endsWith(":detail"))
		{
			baseAppInitialization = new DetailAppInitialization();
		}
		else if (processName.endsWith(":beauty"))
		{
			baseAppInitialization = new BeautyAppInitialization();
		}
		else if (processName.endsWith(":web"))
		{
			baseAppInitialization = new WebAppInitialization();
		}
		else
		{
			baseAppInitialization = new AppInitialization();
		}
		return baseAppInitialization;
	}
}
