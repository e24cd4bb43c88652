/*
 * Pairs a sort index with a menu index; the constructor takes the sort index first and the menu
 * index second, and both fields are public as well as exposed through accessors.
 */
package Entity;

public class PositionEntity {
    public int menuPosition;
    public int sortPosition;

    public PositionEntity(int sortPosition, int menuPosition) {
        this.menuPosition = menuPosition;
        this.sortPosition = sortPosition;
    }

    public int getMenuPosition() {
        return menuPosition;
    }

    public int getSortPosition() {
        return sortPosition;
    }

    public void setMenuPosition(int menuPosition) {
        this.menuPosition = menuPosition;
    }

    public void setSortPosition(int sortPosition) {
        this.sortPosition = sortPosition;
    }
}
