package categorylist;

/**
 * One entry of the category list: its name in the chosen language and its database id.
 */
public final class CategoryItem {
    public final String name;
    public final int id;

    public CategoryItem(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
