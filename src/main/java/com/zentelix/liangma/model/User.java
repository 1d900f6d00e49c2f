/*
 * Holds one user's profile as a mutable bean. Every field has a plain getter and setter with no
 * checks or conversion, so whatever a caller stores comes back unchanged. Nearly all values,
 * including counts, levels and times, are kept as strings; only baby_birth_timestamp is a boxed
 * Long and may be null. Other code reads an instance as shared state: for example, the settings
 * screen compares getPlatform_type() with "0" to decide whether password change is enabled.
 */
package com.zentelix.liangma.model;

import java.io.Serializable;

/**
 * Because the class is Serializable, every non-transient field here is written with the object, so
 * any field added later becomes part of the serialized form too.
 */
public class User implements Serializable{
    /**
     * The identifier is kept as a string, and this class never parses it as a number.
     */
    private String id;
    /**
     * The settings screen enables password change only when this equals the exact string "0". A
     * value such as "00" or " 0" leaves it disabled.
     */
    private String platform_type;
    private String platform_id;
    private String nickname;
    private String gender;
    private String avatar;
    private String background;
    private String signature;
    /**
     * birthday, astro, province and city are stored as given, and nothing here keeps them
     * consistent with each other.
     */
    private String birthday;
    private String astro;
    private String province;
    private String city;
    /**
     * level, exp and credits are held as strings. Compared as text, "10" sorts before "9", so any
     * numeric use needs parsing first, and null or empty values must be handled by the caller.
     */
    private String level;
    private String exp;
    private String credits;
    private String talent_type;
    private String talent_description;
    /**
     * Both create_time and timestamp are kept as strings in whatever format the caller supplied;
     * no parsing happens here.
     */
    private String create_time;
    private String status;
    private String timestamp;
    /**
     * This is the only non-String field. It is boxed, so it can be null when unset, and unboxing a
     * null value to long throws NullPointerException.
     */
    private Long baby_birth_timestamp;
    /**
     * The year, month and day strings below are not derived from baby_birth_timestamp. If only one
     * form is set, the two can disagree.
     */
    private String baby_status;
    private String baby_birth_year;
    private String baby_birth_month;
    private String baby_birth_day;
    private String baby_gender;

    /**
     * These counters are held as text. A caller that shows or increments one must parse it, and a
     * null stored here comes back as null.
     */
    private String follow_count;
    private String fans_count;
    private String posts_count;
    private String threads_count;
    private String favorite_count;
    private String group_count;
    /**
     * This is a string flag rather than a boolean, and this class does not check which values it
     * holds.
     */
    private String is_follow;

    public String getAstro() {
        return astro;
    }

    public void setAstro(String astro) {
        this.astro = astro;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBaby_birth_day() {
        return baby_birth_day;
    }

    public void setBaby_birth_day(String baby_birth_day) {
        this.baby_birth_day = baby_birth_day;
    }

    public String getBaby_birth_month() {
        return baby_birth_month;
    }

    public void setBaby_birth_month(String baby_birth_month) {
        this.baby_birth_month = baby_birth_month;
    }

    /**
     * Returns the boxed value exactly as stored, which may be null.
     */
    public Long getBaby_birth_timestamp() {
        return baby_birth_timestamp;
    }

    public void setBaby_birth_timestamp(Long baby_birth_timestamp) {
        this.baby_birth_timestamp = baby_birth_timestamp;
    }

    public String getBaby_birth_year() {
        return baby_birth_year;
    }

    public void setBaby_birth_year(String baby_birth_year) {
        this.baby_birth_year = baby_birth_year;
    }

    public String getBaby_gender() {
        return baby_gender;
    }

    public void setBaby_gender(String baby_gender) {
        this.baby_gender = baby_gender;
    }

    public String getBaby_status() {
        return baby_status;
    }

    public void setBaby_status(String baby_status) {
        this.baby_status = baby_status;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getFans_count() {
        return fans_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public String getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(String favorite_count) {
        this.favorite_count = favorite_count;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGroup_count() {
        return group_count;
    }

    public void setGroup_count(String group_count) {
        this.group_count = group_count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public String getPlatform_type() {
        return platform_type;
    }

    /**
     * Changing this after the settings screen has bound its views does not update the password
     * entry, because that check runs only when those views are bound.
     */
    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }

    public String getPosts_count() {
        return posts_count;
    }

    public void setPosts_count(String posts_count) {
        this.posts_count = posts_count;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTalent_description() {
        return talent_description;
    }

    public void setTalent_description(String talent_description) {
        this.talent_description = talent_description;
    }

    public String getTalent_type() {
        return talent_type;
    }

    public void setTalent_type(String talent_type) {
        this.talent_type = talent_type;
    }

    public String getThreads_count() {
        return threads_count;
    }

    public void setThreads_count(String threads_count) {
        this.threads_count = threads_count;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
