/*
 * Gson fills whichever fields an answer carries, and the rest keep Java's defaults of null, 0 or
 * false. So a login answer read through this class has diamonds and card_num at 0, and the nested
 * objects are null when their keys are absent.
 */
package com.net.httpworker.entity;

/**
 * The result of a login (the session token and the signed-in user) or of user/info (the user with
 * balance, unlock cards, whether the VIP and cards rows show, and the level).
 */
public class UserData {
    public String token;
    /** True when this login created the account. */
    public boolean isRegister;
    public UserBean user;
    public int diamonds;
    public int card_num;
    public boolean is_vip_flag;
    public boolean is_card_flag;
    public UserLevelsInfo user_levels_info;

    /**
     * These getters give the public flags a bean-style accessor for callers that need one.
     */
    public boolean isIs_vip_flag() {
        return is_vip_flag;
    }

    public boolean isIs_card_flag() {
        return is_card_flag;
    }

    public static class UserBean {
        public long id;
        public String nickname;
        public String avatar;
        public int gender;
        public int login_type;
        public int role;
        public String avatar_verify;
        public String introduction;
        public String birthday;
        /** 1 lifetime VIP, 2 VIP until vip_expire_at, 0 none. */
        public int vip_state;
        /**
         * This only matters when vip_state is 2.
         */
        public String vip_expire_at;
    }

    /** The level, the experience the next level needs and the experience so far. */
    public static class UserLevelsInfo {
        public int user_levels;
        public int empirical_value;
        public String empirical_cur;
    }
}
