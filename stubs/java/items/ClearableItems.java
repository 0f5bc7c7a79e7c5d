// Stand-in for a library list-clearing interface [compile]: SiteDetailsActivity implements it; nothing calls it.
package items;

public interface ClearableItems {
    void clearItems();
}
