package zensator.com.model;

/**
 * One row of the drawer menu; its title is a string resource that also tells which screen it opens.
 */
public class MenuItem {

    int title;

    public MenuItem(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }
}
