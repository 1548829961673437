/*
 * Keeps recently fetched extractor Info objects in one shared LRU map, keyed by service id, URL
 * and info type, with a separate expiry time for each entry. put, get and remove all build the
 * same key and lock the shared cache. get drops an expired entry when it is read, so stale data is
 * removed lazily rather than on a timer.
 */
package com.fast.download.okhttp3.yt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.InfoItem;

public final class InfoCache {
	private static final InfoCache instance = new InfoCache();
	/**
	 * Holds at most 60 entries; adding a 61st evicts the least recently used one.
	 */
	private static final LruCache<String, CacheData> cache = new LruCache<>(60);

	private final String tag = InfoCache.class.getSimpleName();

	private InfoCache() {}

	@Nullable
	private static Info getCachedInfo(@NonNull String key) {
		CacheData data = cache.get(key);
		if (data == null) {
			return null;
		}

		if (data.isExpired()) {
			cache.remove(key);
			return null;
		}

		return data.info;
	}

	public static InfoCache getInstance() {
		return instance;
	}

	@NonNull
	private static String buildKey(int serviceId, @NonNull String url, @NonNull InfoItem.InfoType type) {
		// Plain concatenation: service 0, url "u" and type STREAM give "0uSTREAM".
		return serviceId + url + type.toString();
	}

	public void remove(int serviceId, @NonNull String url, @NonNull InfoItem.InfoType type) {
		synchronized (cache) {
			cache.remove(buildKey(serviceId, url, type));
		}
	}

	public void put(int serviceId, @NonNull String url, @NonNull Info info, @NonNull InfoItem.InfoType type) {
		// The lifetime comes from the Info's own service id, not from the serviceId argument used
		// in the key.
		long expirationMillis = ServiceHelper.getCacheDurationMillis(info.getServiceId());
		synchronized (cache) {
			CacheData data = new CacheData(info, expirationMillis);
			cache.put(buildKey(serviceId, url, type), data);
		}
	}

	@Nullable
	public Info get(int serviceId, @NonNull String url, @NonNull InfoItem.InfoType type) {
		synchronized (cache) {
			return getCachedInfo(buildKey(serviceId, url, type));
		}
	}

	private static final class CacheData {
		/**
		 * Absolute wall-clock time in ms. isExpired uses a strict greater-than, so an entry
		 * created at 1000 with 300000 ms is still served at 301000.
		 */
		private final long expiryTime;
		private final Info info;

		private boolean isExpired() {
			return System.currentTimeMillis() > expiryTime;
		}

		private CacheData(@NonNull Info info, long clearTime) {
			this.expiryTime = System.currentTimeMillis() + clearTime;
			this.info = info;
		}
	}
}
