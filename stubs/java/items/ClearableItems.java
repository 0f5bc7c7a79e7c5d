// Stand-in for a library list-clearing interface: SiteDetailsActivity implements it; nothing calls it.
package items;

public interface ClearableItems {
    void clearItems();
}
