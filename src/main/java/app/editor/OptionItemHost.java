package app.editor;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * An image option: its value is one of its images (an {@link ImageOption}). It is its own image
 * list; an image asked for by URL is loaded and added once.
 */
public class OptionItemHost extends OptionItem {

    /** Boolean attribute: the popup offers to browse for an image file. */
    public static final String ALLOW_BROWSE = "IconOptionItem.ALLOW_BROWSE";

    /**
     * Holds ImageOption entries only; getImage casts each element, so anything else added through
     * getImages() fails there with a ClassCastException.
     */
    private final List images = new ArrayList();

    /**
     * Copies the given images into this host's own list; a null array throws. Browsing stays off
     * until the attribute is set to TRUE.
     */
    public OptionItemHost(String name, ImageOption[] images, Object value) {
        super(name, value);
        for (int i = 0; i < images.length; i++) {
            this.images.add(images[i]);
        }
        setProperty(ALLOW_BROWSE, Boolean.FALSE);
    }

    public OptionItemHost getImageList() {
        return this;
    }

    public List getImages() {
        return images;
    }

    /**
     * Returns the image with the URL, loading and adding it when it is not in the list yet.
     */
    public ImageOption getImage(URL url) {
        for (int i = 0; i < images.size(); i++) {
            ImageOption image = (ImageOption) images.get(i);
            // Matches on the URL's text. String.valueOf turns a missing URL into "null", so an
            // image without a URL is skipped instead of throwing.
            if (url.toString().equals(String.valueOf(image.getUrl()))) {
                return image;
            }
        }
        // A URL not yet in the list is loaded and kept, so later calls with the same URL return
        // this same option.
        ImageOption image = new ImageOption(new ImageIcon(url), url);
        images.add(image);
        return image;
    }

    /**
     * Tells whether the value is the no-image option.
     */
    public boolean isNoImage() {
        return getValue() instanceof ImageOption && ((ImageOption) getValue()).isNoImage();
    }
}
