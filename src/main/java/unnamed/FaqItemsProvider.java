/*
 * Supplies the list of FaqEntry objects to display.
 */
package unnamed;

import java.util.List;

public interface FaqItemsProvider {
    List<FaqEntry> getItems();
}
