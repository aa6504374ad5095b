package app.editor;

import app.util.Log;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * The popup of an image option: a list of the option's images, and a browse entry when the option
 * allows it. Picking an image tells the listeners; closing with no pick tells them too.
 */
final class ImageOptionPopup implements PopupMenuListener {

    private final OptionItemHost host;
    private final JComponent invoker;
    private final ItemEditorContext strings;
    private final JPopupMenu menu = new JPopupMenu();
    private final Object[] images;
    private final List listeners = new ArrayList();
    /**
     * Each showing resets this to true. A pick must clear it through setOpen before the menu
     * hides, or listeners also hear deselect.
     */
    private boolean open = true;

    ImageOptionPopup(OptionItemHost host, JComponent invoker, Rectangle bounds, ItemEditorContext strings) {
        this.host = host;
        this.invoker = invoker;
        this.strings = strings;
        // An array of the host's images, taken once; images the list gains later do not appear in
        // this popup.
        this.images = host.getImageList().getImages().toArray();
        JList list = new JList(images);
        list.setCellRenderer(new ImageIconRenderer(strings, 32, 32));
        list.addMouseListener(new ImageListMouseListener(this, list));
        menu.add(new JScrollPane(list));
        // Browse is offered only when the attribute is exactly Boolean.TRUE; null or any other
        // value leaves it out.
        if (Boolean.TRUE.equals(host.getAttribute(OptionItemHost.ALLOW_BROWSE))) {
            // Without strings the entry falls back to a fixed English label.
            JMenuItem browse = new JMenuItem(strings != null ? strings.getString("IMAGE_OPTION_ITEM.BROWSE") : "Browse...");
            browse.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    browse(menu);
                }
            });
            menu.add(browse);
        }
        menu.addPopupMenuListener(this);
    }

    void addSelectionListener(ImageSelectionListener l) {
        listeners.add(l);
    }

    JPopupMenu getPopupMenu() {
        return menu;
    }

    static Object[] getImages(ImageOptionPopup popup) {
        return popup.images;
    }

    static void setOpen(ImageOptionPopup popup, boolean open) {
        popup.open = open;
    }

    /**
     * Tells the listeners that the image was picked.
     */
    void select(Object image) {
        // Listeners are told in the order they were added.
        for (int i = 0; i < listeners.size(); i++) {
            ((ImageSelectionListener) listeners.get(i)).onPopupSelect(menu, image);
        }
    }

    /**
     * Lets the user pick an image file; it is added to the option's images and picked.
     */
    void browse(JPopupMenu source) {
        JFileChooser chooser = new JFileChooser();
        // Cancelling or closing the chooser changes nothing and tells no listener.
        if (chooser.showOpenDialog(invoker) == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            try {
                // The file is looked up in the host's image list by its URL, and what that returns
                // goes to the listeners.
                select(host.getImageList().getImage(file.toURI().toURL()));
            } catch (MalformedURLException e) {
                // A file that gives no URL is only logged; listeners hear nothing.
                Log.print("file problem: " + e);
            }
        }
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        open = true;
    }

    /**
     * A popup that closes while still open had no pick.
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        // Listeners hear deselect once for each hide while open is still set.
        if (open) {
            for (int i = 0; i < listeners.size(); i++) {
                ((ImageSelectionListener) listeners.get(i)).deselect();
            }
        }
    }

    /**
     * A cancel needs no action of its own; only the hide decides, through open.
     */
    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
