package com.net.httpworker.entity;

/** The result of a login: the session token and the signed-in user. */
public class UserData {
    public String token;
    /** True when this login created the account. */
    public boolean isRegister;
    public UserBean user;

    public static class UserBean {
        public long id;
        public String nickname;
        public String avatar;
        public int gender;
        public int login_type;
        public int role;
    }
}
