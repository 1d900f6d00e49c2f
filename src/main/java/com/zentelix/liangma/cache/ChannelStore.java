/*
 * Static, process-wide holder for the list of subscribed channels and a reloadPending flag, both
 * mutable public fields with no synchronization.
 */
package com.zentelix.liangma.cache;

import com.zentelix.liangma.model.SubscribeChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息
 */
public final class ChannelStore {

	public static List<SubscribeChannel> channels = new ArrayList<SubscribeChannel>();
	public static boolean reloadPending=false;
	
}
