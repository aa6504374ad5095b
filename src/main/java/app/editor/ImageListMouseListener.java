package app.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

/**
 * Mouse listener for a popup image list; a click picks the image under the pointer, closes the
 * popup and hands the image to the owner.
 */
class ImageListMouseListener
        extends MouseAdapter {
    private final JList imgList;
    private final ImageOptionPopup owner;

    ImageListMouseListener(ImageOptionPopup popup, JList list)
    {
        owner = popup;
        imgList = list;
    }

    public void mouseClicked(MouseEvent event)
    {
        int index = imgList.locationToIndex(event.getPoint());
        // The popup is shown only with images, and a click outside the cells gives the nearest one.
        Object image = ImageOptionPopup.getImages(owner)[index];
        ImageOptionPopup.setOpen(owner, false);
        owner.select(image);
    }
}
