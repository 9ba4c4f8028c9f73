package la.shanggou.live.models;

/**
 * The server's answer to a user lookup: the user, absent when there is no such user.
 */
public class Users {
    public User user;
}
