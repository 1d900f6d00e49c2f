/*
 * An Application subclass that sets up process-wide libraries in onCreate and keeps app state in
 * static fields. That state includes the current user, session and server-time values, and cached
 * lists of groups, categories, sliders and threads. groupsByType maps a type key to its groups;
 * key 0 holds the default groups, which the name and id lookups skip and isDefaultGroup alone
 * reads. onCreate must run before the static helpers, because it creates the collections they use.
 * Favorites are resolved by id through groupsByType, so that map must be filled before favorites
 * are added or reloaded.
 */
package com.zentelix.liangma.app;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.iflytek.cloud.SpeechUtility;
import com.zentelix.liangma.model.Category;
import com.zentelix.liangma.model.Credits;
import com.zentelix.liangma.model.Group;
import com.zentelix.liangma.model.Slider;
import com.zentelix.liangma.model.Threads;
import com.zentelix.liangma.model.User;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppContext extends Application {
	public static Context context;
	public static User currentUser;
	
	public static String feedTime = "";
	public static String noticeTime = "";

	public static Credits credits;
	public static long serverTime;
	public static String sessionId;
	public static long serverTimeOffset;
	public static List<Group> favoriteGroups;
	public static Map<Integer, List<Group>> groupsByType;
	public static List<Category> categories;
	public static List<Slider> sliders;
	public static String account;
	public static List<Threads> threads;
	public static List<Group> myGroups;
	public static AppContext instance;

	/**
	 * Scans the groups of every non-zero type for the id and returns the first match's name. A
	 * null id, or no match, gives the fixed fallback label.
	 */
	public static String getGroupName(String groupId) {

		if (groupId != null) {
			Iterator<Map.Entry<Integer, List<Group>>> iterator = groupsByType.entrySet().iterator();
			while (iterator.hasNext()) {

				Map.Entry<Integer, List<Group>> entry = iterator.next();
				// The Integer key is unboxed here; key 0, the default groups, is skipped.
				if (entry.getKey() != 0) {
					Iterator<Group> it = entry.getValue().iterator();
					while (it.hasNext()) {
						Group group = it.next();
						if (groupId.equals(group.getId())) {
							return group.getName();
						}
					}
				}

			}
		}
		return "圈子已删除";
	}

	public static void setServerTimeOffset(long offset) {
		serverTimeOffset = offset;
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * Uses the same scan as getGroupName but returns the Group itself, or null when the id is null
	 * or absent.
	 */
	public static Group findGroupById(String id) {

		if (id != null) {
			Iterator<Map.Entry<Integer, List<Group>>> iterator = groupsByType.entrySet().iterator();
			while (iterator.hasNext()) {

				Map.Entry<Integer, List<Group>> entry = iterator.next();
				if (entry.getKey() != 0) {
					Iterator<Group> it = entry.getValue().iterator();
					while (it.hasNext()) {
						Group group = it.next();
						if (id.equals(group.getId())) {
							return group;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Rebuilds favorites in ascending numeric id order; for example, ids "12" and "3" become 3
	 * then 12. Every id must parse as an int. An id not found in groupsByType is dropped.
	 */
	public static void reloadFavoriteGroups() {
		int[] groupIds = new int[favoriteGroups.size()];
		for (int i = 0; i < favoriteGroups.size(); i++) {
			groupIds[i] = Integer.valueOf(favoriteGroups.get(i).getId());
		}
		// Every id is parsed before the list is cleared, so a NumberFormatException above leaves
		// the favorites unchanged.
		favoriteGroups.clear();
		Arrays.sort(groupIds);
		for (int i = 0; i < groupIds.length; i++) {
			addFavoriteGroup(groupIds[i] + "");
		}
	}

	/** A group not found in groupsByType is not added, so favorites never hold null. */
	public static void addFavoriteGroup(String id) {
		Group group = findGroupById(id);
		if (group != null) {
			favoriteGroups.add(group);
		}
	}

	/**
	 * Removes only the first favorite with this id, and an absent id changes nothing. The id must
	 * not be null, since equals is called on it.
	 */
	public static void removeFavoriteGroup(String id) {
		for (int i = 0; i < favoriteGroups.size(); i++) {
			if (id.equals(favoriteGroups.get(i).getId())) {
				favoriteGroups.remove(i);
				break;
			}
		}

	}

	/**
	 * Looks only at the key-0 list, which must exist whenever id is non-null because get(0) is
	 * iterated directly.
	 */
	public static boolean isDefaultGroup(String id) {
		boolean isDefault = false;
		if (id != null) {
			List<Group> defaultGroups = groupsByType.get(0);
			Iterator<Group> iterator = defaultGroups.iterator();
			while (iterator.hasNext()) {
				Group group = iterator.next();
				if (id.equals(group.getId())) {
					isDefault = true;
					break;
				}
			}
		}
		return isDefault;
	}

	public final boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives false; otherwise the result is whether that network is connected
		// or connecting.
		return info != null && info.isConnectedOrConnecting();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The static instance and context are set before the collections and libraries are
		// initialised, so anything those calls reach can already use them.
		instance = this;
		context = getApplicationContext();
		
		favoriteGroups = new ArrayList<Group>();
		groupsByType = new HashMap<Integer, List<Group>>();
		categories = new ArrayList<Category>();
		sliders = new ArrayList<Slider>();
		threads = new ArrayList<Threads>();
		myGroups = new ArrayList<Group>();
		CrashHandler.getInstance().init(this);
		SpeechUtility.createUtility(AppContext.this, "appid=YOUR_IFLYTEK_APPID");
		// The image loader is configured once for the process. It uses threads below normal
		// priority, keeps one cached size per image in memory, names disk files by MD5, caps the
		// disk cache at 50 MB (50 * 1024 * 1024 bytes) and loads the newest requests first.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build());
	}

}
