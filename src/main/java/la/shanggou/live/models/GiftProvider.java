package la.shanggou.live.models;

/**
 * The gifts of the app.
 */
public final class GiftProvider {
    private GiftProvider() {
    }

    /** A gift: its name, image, price, and the experience and starlight it brings. */
    public interface Gift {
        String getText();

        String getImage();

        int getPrice();

        int getExp();

        int getStarlight();
    }
}
