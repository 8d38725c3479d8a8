package jp.qualevel.procguide.model;

/** One row of the left drawer. A section heading has no icon (0). */
public class DrawerItem {

    private final String submenuTitle;
    private final int submenuIconId;
    private final int resId;

    public DrawerItem(final String submenuTitle, final int submenuIconId, final int resId) {
        this.submenuTitle = submenuTitle;
        this.submenuIconId = submenuIconId;
        this.resId = resId;
    }

    public String getSubmenuTitle() {
        return submenuTitle;
    }

    public int getSubmenuIconId() {
        return submenuIconId;
    }
}
