/*
 * Carries a set of profile and credit values as seventeen plain String fields, each with a getter
 * and a setter; nothing is parsed, checked or derived here. Several values come with a companion
 * field ending in _date (invite, post, share, thread, and sign_continue with sign_date), and the
 * class itself does not relate the two.
 */
package com.zentelix.liangma.model;

public class Credits {
	/**
	 * Counts and dates are kept as text, so callers parse them and must handle null for any field
	 * the source never set.
	 */
	private String astro;
	private String avatar;
	private String city;
	private String invite;
	private String invite_date;
	private String invited;
	private String nickname;
	private String post;
	private String post_date;
	private String share;
	private String share_date;
	private String show_credits;
	/**
	 * Each setter writes only its own field; for example setSign_date leaves sign_continue
	 * unchanged, so a caller updating both must call both.
	 */
	private String sign_continue;
	private String sign_date;
	private String thread;
	private String thread_date;
	/**
	 * equals and hashCode are not overridden, so two instances with the same user_id are still
	 * different objects in sets and maps.
	 */
	private String user_id;

	public String getAstro() {
		return astro;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getCity() {
		return city;
	}

	public String getInvite() {
		return invite;
	}

	public String getInvite_date() {
		return invite_date;
	}

	public String getInvited() {
		return invited;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPost() {
		return post;
	}

	public String getPost_date() {
		return post_date;
	}

	public String getShare() {
		return share;
	}

	public String getShare_date() {
		return share_date;
	}

	public String getShow_credits() {
		return show_credits;
	}

	public String getSign_continue() {
		return sign_continue;
	}

	public String getSign_date() {
		return sign_date;
	}

	public String getThread() {
		return thread;
	}

	public String getThread_date() {
		return thread_date;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setAstro(String astro) {
		this.astro = astro;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setInvite(String invite) {
		this.invite = invite;
	}

	public void setInvite_date(String invite_date) {
		this.invite_date = invite_date;
	}

	public void setInvited(String invited) {
		this.invited = invited;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public void setPost_date(String post_date) {
		this.post_date = post_date;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public void setShare_date(String share_date) {
		this.share_date = share_date;
	}

	public void setShow_credits(String show_credits) {
		this.show_credits = show_credits;
	}

	public void setSign_continue(String sign_continue) {
		this.sign_continue = sign_continue;
	}

	public void setSign_date(String sign_date) {
		this.sign_date = sign_date;
	}

	public void setThread(String thread) {
		this.thread = thread;
	}

	public void setThread_date(String thread_date) {
		this.thread_date = thread_date;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
