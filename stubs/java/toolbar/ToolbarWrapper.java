// Stand-in for AndroidX ToolbarWidgetWrapper under a second readable name; the real object is an m.k1_2.
package toolbar;

public abstract class ToolbarWrapper extends widget.ToolbarWrapper {
}
