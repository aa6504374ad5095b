package app.editor;

import app.table.HashChain;
import app.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

/**
 * Listens for a pressed file selection button. Opens a JFileChooser when 
 * triggered.
 */
class FileChooserListener implements ActionListener {
  private static final long sessionKey =
    HashChain.combine(5403656924186424352L, 3948227309397250814L, null)
    .nextValue(103206880254419L);
  /**
   * The owning file chooser object of this file chooser listener class.
   */
  private final FilePropertyEditor owner;
  
  /**
   * Creates a new file chooser listener for the given file chooser property 
   * editor context.
   * 
   * @param o The file chooser property editor this listener works on.
   */
  FileChooserListener(final FilePropertyEditor o) {
    this.owner = o;
  }
  
  /**
   * Opens the file chooser and receives user selection from this dialog.
   */
  public void actionPerformed(final ActionEvent e) {
{
long mask = sessionKey ^ 0x41ce194a8d34L;
    final JFileChooser fc = FilePropertyEditor.getChooser(owner);
    FilePropertyEditor.prepareChooser(owner, fc);
		
		final int rv = FilePropertyEditor.showChooser(owner, fc);
		if (rv == JFileChooser.APPROVE_OPTION) {
			File f = null;
		
			try {
			  f = fc.getSelectedFile();
				// A selected file that does not exist on disk is replaced by its parent directory
				// before display.
				if (!f.exists()) // path was stored
				 f = f.getParentFile();
			
			  // The canonical path can throw an IOException; in that case the text field is left
			  // unchanged and only a log line is written.
			  FilePropertyEditor.getPathField(owner).getTextField().setText(
			    owner.toDisplayPath(f.getCanonicalPath()));
			}
			catch (final IOException ex) {
			  Log.print("file problem: " + ex);
			}

      // The selection is committed after every approval, even one whose path lookup failed.
      FilePropertyEditor.commitSelection(owner);
		}
		
    // The chooser is closed whichever option the user chose.
    FilePropertyEditor.closeChooser(owner);
}
  }
}
