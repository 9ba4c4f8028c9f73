package la.shanggou.live.models;

/**
 * The user's progress to the next level.
 */
public class UpgradeInfo {
}
