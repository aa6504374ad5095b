/*
 * Renders images in lists and tables by acting as its own Icon. Each render call picks the
 * underlying Icon from the value (an ImageOption's icon or a plain Icon) and computes a size that
 * fits the longer side into a bound. It then installs itself as the icon of a default list or
 * table renderer and later paints the stored icon scaled to that size. The icon and size fields
 * are shared state overwritten by every render call, so painting uses the most recently rendered
 * cell. Lists use the constructor's bounds, while tables always use 48. URL values throw
 * IllegalArgumentException.
 */
package app.editor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.net.URL;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * <code>ImageIconRenderer</code> an ListCellRenderer to create a
 * <code>JComboBox</code> of images from ImageIcons and ImageOptions.
 *
 */
public class ImageIconRenderer implements Icon, ListCellRenderer, TableCellRenderer {

    private Icon icon;

    private int iconWidth;

    private int iconHeight;

    /**
     * Holds the ratio of measured to scaled size from the last list render. paintIcon computes its
     * own local scale instead of reading this.
     */
    double scale;

    private DefaultListCellRenderer listRenderer = new DefaultListCellRenderer();

    private DefaultTableCellRenderer tableRenderer = new DefaultTableCellRenderer();

    /**
     * Holds the text shown in table cells for null or no-image values, looked up once in the
     * constructor.
     */
    private String noImageText;

    /**
     * The default 48 here and in maxHeight is always replaced by the constructor's width and
     * height.
     */
    int maxWidth = 48;

    int maxHeight = 48;

   /**
    *
    * Class Constructor
    *
    * @param source The source for the noImageText
    * */
    public ImageIconRenderer(final ItemEditorContext source, final int width, final int height) {
        // Without a source, the no-image text comes from the application-wide factory.
        if (source == null) {
            noImageText = EditorFactory.getInstance().getString("IMAGE_OPTION_ITEM.NO_IMAGE");
        }
        else {
            noImageText = source.getString("IMAGE_OPTION_ITEM.NO_IMAGE");
        }

        maxWidth = width;
        maxHeight = height;
    }

   /**
    * {@inheritDoc}
    * */
    public Component getListCellRendererComponent(final JList list, final Object value,
            final int index, final boolean isSelected, final boolean cellHasFocus) {

        // Force the text to be empty.
        listRenderer.getListCellRendererComponent(list, "", index, isSelected, cellHasFocus);

        if (value == null) {
            listRenderer.setIcon(null);
            // A single space rather than empty text gives the empty row the height of a text line.
            listRenderer.setText(" ");

            icon = null;
            return listRenderer;
        }
        else {
            // Clearing the previous cell's icon means a value that is neither an ImageOption nor
            // an Icon renders with no image.
            icon = null;
        }

        if (value instanceof ImageOption) {
            final ImageOption tip = (ImageOption) value;
            icon = tip.getIcon();
        }

        else if (value instanceof Icon) {
            icon = (Icon) value;
        }

        else if (value instanceof URL) {
            // URL values are refused, so only icons that are already loaded get rendered.
            throw new IllegalArgumentException("value cannot be of type URL");
        }

        // Must have a valid icon
        if (icon != null) {

            // Reset the size to measured unless scaling
            iconWidth = (icon.getIconWidth());
            // For example, a 96x64 icon with max 48 gives scale 2.0 and a size of 48x32. A 30x60
            // icon gets scale 1.25 and a size of 24x48. Square icons take the height branch, and
            // small icons are scaled up, so 24x24 becomes 48x48.
            iconHeight = (icon.getIconHeight());

            // Image is Wider then high
            if (iconWidth > iconHeight) {
                scale = iconWidth / (double) maxWidth;
                iconWidth = maxWidth;
                // Compound division on an int truncates. For example, a height of 100 with scale
                // 3.125 (150 wide) becomes 32.
                iconHeight /= scale;
            }

            // or high then wider
            else {
                scale = iconHeight / (double) maxHeight;
                iconWidth /= scale;
                iconHeight = maxHeight;
            }
            // Installing this object as the icon makes Swing call back getIconWidth, getIconHeight
            // and paintIcon with the sizes just computed.
            listRenderer.setIcon(this);
        }
        else {
            listRenderer.setIcon(null);
            // A value with no usable icon shows neither image nor text.
            listRenderer.setText("");
        }

        return listRenderer;
    }

   /**
    * {@inheritDoc}
    * */
    public void paintIcon(final Component component, final Graphics g, final int x, final int y) {
        if (icon != null) {
            final Graphics2D gg = (Graphics2D) g;
            // Must save a copy of the original graphics context's transform
            final AffineTransform transform = gg.getTransform();

            final double height = icon.getIconHeight();
            // These native sizes are read fresh, while iconWidth and iconHeight hold the fitted
            // sizes from the last render.
            final double width = icon.getIconWidth();

            // Maps the native width onto the fitted width. For example, a 96-wide icon fitted to
            // 48 draws at 0.5.
            double scale = iconWidth / width;

            // A component shorter than the fitted height shrinks the drawing further. For example,
            // a 20-pixel-tall component with iconHeight 32 multiplies the scale by 0.625.
            if (component.getHeight() < iconHeight) {
                scale *= (double) component.getHeight() / iconHeight;
            }

            gg.scale(scale, scale);
            // The centring offset is applied after scaling, so it is in scaled units.
            if (component.getHeight() < iconHeight) {
                // Adjust to center the image vertically
                gg.translate(0, (iconHeight * 0.5f) * (1 - scale));
            }

            // The icon is painted at x,y under the scaled transform, so that position is scaled
            // too.
            icon.paintIcon(component, gg, x, y);

            // Restore original transform
            gg.setTransform(transform);
        }
    }

   /**
    * {@inheritDoc}
    * */
    public int getIconWidth() {
        return iconWidth;
    }

   /**
    * {@inheritDoc}
    * */
    public int getIconHeight() {
        return iconHeight;
    }

   /**
    * {@inheritDoc}
    * */
    public Component getTableCellRendererComponent(final JTable table, final Object value,
            final boolean isSelected, final boolean hasFocus, final int row, final int column) {

        if (value != null) {
            icon = null;
            URL url = null;
            // The tooltip defaults to the value's string form. For an ImageOption it becomes the
            // option's URL text, or null when there is no URL.
            String urlString = value.toString();
            if (value instanceof ImageOption) {
                final ImageOption tip = (ImageOption) value;
                // A no-image option shows the localized text with no icon and no tooltip.
                if (tip.isNoImage()) {

                    // No image option selected
                    tableRenderer.setIcon(null);
                    final JComponent component = (JComponent) tableRenderer
                            .getTableCellRendererComponent(table, noImageText, isSelected,
                                    hasFocus, row, column);
                    component.setToolTipText(null);

                    return component;
                }
                else {
                    icon = tip.getIcon();
                    url = tip.getUrl();
                    if (url == null) {
                        urlString = null;
                    }
                    else {
                        urlString = url.toString();
                    }
                }
            }

            else if (value instanceof Icon) {
                icon = (Icon) value;
            }

            else if (value instanceof URL) {
                throw new IllegalArgumentException("value cannot be of type URL");
            }

            // The renderer is configured with empty text first. DefaultTableCellRenderer returns
            // itself here, so setting the icon afterwards changes this component.
            final JComponent component = (JComponent) tableRenderer.getTableCellRendererComponent(
                    table, "", isSelected, hasFocus, row, column);

            // Must have a valid icon
            if (icon != null) {
                iconWidth = (icon.getIconWidth());
                iconHeight = (icon.getIconHeight());

                // Image is Wider then high
                if (iconWidth > iconHeight) {
                    // Uses the same fit as the list path but with a fixed 48 bound that ignores
                    // the constructor arguments. For example, 120x80 becomes 48x32.
                    final double scale = iconWidth / 48.0;
                    iconWidth = 48;
                    iconHeight /= scale;
                }

                // or high then wider
                else {
                    final double scale = iconHeight / 48.0;
                    iconWidth /= scale;
                    iconHeight = 48;
                }
                tableRenderer.setIcon(this);
                tableRenderer.setText("");
            }
            else {
                tableRenderer.setIcon(null);
            }

            // A plain Icon value gets its toString as the tooltip.
            component.setToolTipText(urlString);

            return component;
        }

        // A null value shows the no-image text without an icon or tooltip.
        tableRenderer.setIcon(null);
        final JComponent component = (JComponent) tableRenderer.getTableCellRendererComponent(
                table, noImageText, isSelected, hasFocus, row, column);
        component.setToolTipText(null);

        return component;

    }
}
