package la.shanggou.live.models;

/**
 * The user of a lookup's answer.
 */
public class UserConversion {
    /** Null when the answer holds no user. */
    public static User getUserConversion(Users users) {
        return users == null ? null : users.user;
    }
}
