package app.editor;

import java.net.URL;

import javax.swing.Icon;

/**
 * An image of an image option: an icon and the URL it came from. Without an icon it is the
 * no-image option.
 */
public class ImageOption {

    private final Icon icon;
    private final URL url;

    public ImageOption(Icon icon, URL url) {
        this.icon = icon;
        this.url = url;
    }

    public Icon getIcon() {
        return icon;
    }

    public URL getUrl() {
        return url;
    }

    /**
     * Only the icon decides: an option with a null icon counts as no-image even when it has a URL.
     */
    public boolean isNoImage() {
        return icon == null;
    }

    /** Same as {@link #isNoImage()}. */
    public boolean isEmpty() {
        return isNoImage();
    }
}
