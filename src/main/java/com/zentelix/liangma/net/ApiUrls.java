/*
 * Holds every server endpoint as a public static string. Four roots come from system properties
 * with built-in defaults; each endpoint is baseUrl plus a fixed path, concatenated once during
 * class initialization. Reassigning baseUrl later therefore leaves already-built endpoints
 * unchanged. The roots must stay declared above the fields that use them, because static
 * initializers run in textual order and a later root would still be null when read.
 */
package com.zentelix.liangma.net;

/**
 * Endpoint fields are grouped by the first path segment (account, user, group, feed, push, mall,
 * system). threadSearchListUrl and threadSearchUrl hold the same path, as do
 * removeFavoriteThreadUrl and removeFavoriteThreadListUrl. threadShareUrl ends in "?id=", so a
 * thread id is appended to it directly. All fields are non-final, so any code can repoint an
 * endpoint at runtime.
 */
public final class ApiUrls {

	/**
	 * Overridden by the liangma.api system property; it has no trailing slash, so every path
	 * appended to it begins with "/".
	 */
	public static String baseUrl = System.getProperty("liangma.api", "http://api.app.example");

	// base url
	public static String avatarBaseUrl = System.getProperty("liangma.avatar", "http://avatar.cdn.example/");
	/**
	 * Unlike baseUrl, the avatar, image and static roots end with "/", and no endpoint here is
	 * built from them.
	 */
	public static String imageBaseUrl = System.getProperty("liangma.image", "http://image.cdn.example/");
	public static String staticBaseUrl = System.getProperty("liangma.static", "http://static.cdn.example/");
	/**
	 * Both token endpoints sit under /system/qiniu on the API server, not on the CDN roots.
	 */
	public static String avatarTokenUrl = baseUrl + "/system/qiniu/avatarToken";
	public static String imageTokenUrl = baseUrl + "/system/qiniu/imageToken";

	/** 注册接口 */
	public static String registerUrl = baseUrl + "/account/api/register";
	/** 登录接口 */
	public static String loginUrl = baseUrl + "/account/api/login";
	/** 获取验证码接口 */
	public static String getCodeUrl = baseUrl + "/account/api/getCode";
	/** 编辑个人资料 */
	public static String editUserUrl = baseUrl + "/user/api/edit";
	/** 忘记密码 */
	public static String findPasswordUrl = baseUrl + "/account/api/findPassword";

	/** 获取群列表 */
	public static String groupListUrl = baseUrl + "/group/apiGroup/list";
	/** 主题帖列表 */
	public static String threadListUrl = baseUrl + "/group/apiThread/list";
	/** 加入群组 */
	public static String joinGroupUrl = baseUrl + "/group/apiGroup/join";
	/** 退出群组 */
	public static String leaveGroupUrl = baseUrl + "/group/apiGroup/leave";
	/** 主题帖搜索列表 */
	public static String threadSearchListUrl = baseUrl + "/group/apiThread/searchList";

	
	/** 查询帖子列表 */
	public static String postListUrl = baseUrl + "/group/apiPost/list";
	/** 发送一个帖子 */
	public static String newPostUrl = baseUrl + "/group/apiPost/new";
	/** 回复一个帖子 */
	public static String replyPostUrl = baseUrl + "/group/apiPost/reply";
	/** 帖子分享链接 */
	public static String threadShareUrl = baseUrl + "/group/thread/share?id=";
	/** 举报一个楼层 */
	public static String reportPostUrl = baseUrl + "/group/apiPost/report";
	/** 收藏一个主题帖 */
	public static String addFavoriteThreadUrl = baseUrl + "/user/api/addFavoriteThread";
	/** 取消收藏一个主题帖 */
	public static String removeFavoriteThreadUrl = baseUrl + "/user/api/removeFavoriteThread";
	/** 精华主题帖子列表 */
	public static String talentUrl = baseUrl + "/user/api/talent";
	/** 获取热点主题帖子列表 */
	public static String hotThreadListUrl = baseUrl + "/group/apiThread/hotList";
	/** 用户昵称搜索列表 */
	public static String userSearchListUrl = baseUrl + "/user/api/searchList";
	/** 主题帖搜索列表 */
	public static String threadSearchUrl = baseUrl + "/group/apiThread/searchList";

	/** 消息盒子 检测是否有新的通知 */
	public static String noticeCountUrl = baseUrl + "/feed/apiNotice/noticeCount";
	/** 获取已经订阅的话题列表 */
	public static String subscribeUrl = baseUrl + "/push/api/subscribe";
	/** 添加订阅 */
	public static String addSubscribeUrl = baseUrl + "/push/api/addSubscribe";
	/** 退订频道 */
	public static String removeSubscribeUrl = baseUrl + "/push/api/removeSubscribe";
	/** 全部订阅频道列表 */
	public static String channelUrl = baseUrl + "/push/api/channel";
	/** 推送消息列表 */
	public static String pushListUrl = baseUrl + "/push/api/list";

	/** 我的全部信息 */
	public static String profileUrl = baseUrl + "/user/api/profile";
	/** 根据用户ID 或者 自己的加入的群组列表 */
	public static String myGroupListUrl = baseUrl + "/group/apiGroup/myList";
	/** 根据用户ID 获取自己所有帖子的列表 */
	public static String myThreadListUrl = baseUrl + "/group/apiThread/myList";
	/** 我的关注 或者 他的关注 */
	public static String followUrl = baseUrl + "/feed/api/follow";
	/** 我的粉丝或者他的粉丝 */
	public static String fansUrl = baseUrl + "/feed/api/fans";
	/** 根据主题发言人信息 */
	public static String postUserListUrl = baseUrl + "/group/apiPost/userList";
	/** 关注指定用户 */
	public static String addFollowUrl = baseUrl + "/feed/api/addFollow";
	/**取消关注某用户 */
	public static String unFollowUrl = baseUrl + "/feed/api/unFollow";
	/** 我收藏的帖子列表 */
	public static String favoriteThreadListUrl = baseUrl + "/user/api/favoriteThreadList";
	/** 取消收藏的帖子 */
	public static String removeFavoriteThreadListUrl = baseUrl + "/user/api/removeFavoriteThread";
	/** 修改登陆密码 */
	public static String editPasswordUrl = baseUrl + "/account/api/editAccountPassword";
	/** 推荐我关注的人 */
	public static String suggestionUrl = baseUrl + "/user/api/suggestion";
	/** 推荐精华帖主 */
	public static String recommendUrl = baseUrl + "/user/api/recommend";
	/** 首页动态  */
	public static String feedsUrl = baseUrl + "/feed/api/feeds";
	/** 动态通知 跟 系统通知 */
	public static String noticeUrl = baseUrl + "/feed/apiNotice/notice";
	/** 我的积分 */
	public static String creditsUrl = baseUrl + "/user/api/credits";
	/** 签到 */
	public static String signUrl = baseUrl + "/user/api/sign";
	/** 积分记录 */
	public static String creditsRecordUrl = baseUrl + "/user/api/creditsRecord";
	/** 订单列表 */
	public static String orderListUrl = baseUrl + "/mall/apiOrder/list";
	/** 商品列表 */
	public static String productListUrl = baseUrl + "/mall/apiProduct/list";
	/** 查询商品信息 */
	public static String productUrl = baseUrl + "/mall/apiProduct/product";
	/**  下单 */
	public static String orderUrl = baseUrl + "/mall/apiOrder/order";	
	/** 填写邀请码 */
	public static String invitedUrl = baseUrl + "/user/api/invited";
	/** 意见反馈 */
	public static String feedbackUrl = baseUrl + "/system/api/feedback";

}
