/*
 * An immutable pairing of an integer id with a display name, both set once by the constructor and
 * read through getters.
 */
package baidu.com.matedemo.dlp;

/**
 * A row of the function list: the id picks the demo, the name is shown and becomes its title.
 */
public class ItemInfo {

    private int id;

    private String name;

    public ItemInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
