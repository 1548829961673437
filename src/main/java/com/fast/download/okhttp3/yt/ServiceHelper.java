/*
 * Sets how long cached info stays valid: 5 minutes (300000 ms) for SoundCloud and 1 hour (3600000
 * ms) for every other service id.
 */
package com.fast.download.okhttp3.yt;

import java.util.concurrent.TimeUnit;

import org.schabi.newpipe.extractor.ServiceList;

public class ServiceHelper {

	public static long getCacheDurationMillis(int serviceId) {
		if (serviceId == ServiceList.SoundCloud.getServiceId()) {
			return TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES);
		}

		return TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS);
	}

}
