// Stand-in for Open Parties and Claims' WidgetListScreen: only the members this project calls.
package xaero.pac.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** A screen listing widgets over pages of a fixed size. */
public class WidgetListScreen extends Screen {
    protected final int perPage;
    private int page;
    private int pageCount;

    public WidgetListScreen(Component title, int perPage, int entryCount) {
        super(title);
        this.perPage = perPage;
        setEntryCount(entryCount);
    }

    public void setEntryCount(int entryCount) {
        this.pageCount = Math.max(1, (entryCount + perPage - 1) / perPage);
    }

    public void setPage(int page) {
        this.page = page;
    }

    /** The index of the first entry on the current page. */
    public int getStartIndex() {
        return page * perPage;
    }
}
