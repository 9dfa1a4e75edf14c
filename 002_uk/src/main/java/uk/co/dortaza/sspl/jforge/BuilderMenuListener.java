/*
 * Dispatches AWT menu selections to builder actions. It compares the clicked MenuItem's label
 * against a fixed series of encoded strings and calls the static operation on Builder, BuilderAPI
 * or ToolsWindow that belongs to the first match. Events from other sources are ignored, and a
 * label that matches nothing does nothing.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Component;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BuilderMenuListener implements ActionListener {
  public void actionPerformed(ActionEvent ae) {
    // Only MenuItem sources have a label to match; events from any other source return here
    // without effect.
    if (!(ae.getSource() instanceof MenuItem)) {
      return;
    }
    // The label, not the event's action command, picks the action, so renaming a menu item changes
    // which branch, if any, it reaches.
    String actionCommand = ((MenuItem)ae.getSource()).getLabel();
    // Branches are tested top to bottom and the first equal string wins; later branches are never
    // reached for that label.
    if (actionCommand.equals(decode(""))) {
      Builder.newDocument();
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.deleteSelection();
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.openDocumentByChooser();
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.saveDocument();
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.generateSource();
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.settings.setVisible(true);
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.copySelection();
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.runCompiler();
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.pasteComponent();
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.toolbox.showSelectedCustomizer();
    }
    else if (actionCommand.equals(decode(""))) {
      BuilderAPI.menuShowAbout();
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.toolbox.setVisible(true);
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.colorTool.setVisible(true);
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.outputPane.setVisible(true);
    }
    else if (actionCommand.equals(decode(""))) {
      // ToolsWindow is created lazily on first request and reused afterwards through its static
      // instance field.
      if (ToolsWindow.instance == null) {
        ToolsWindow.instance = new ToolsWindow();
      }
      ToolsWindow.instance.setVisible(true);
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.exitApplication();
    }
  }
  // Undoes the character shift applied to encoded string literals.
  private static String decode(String encoded)
  {
      char[] _chars = encoded.toCharArray();
      char[] _key = "".toCharArray();

      int _blen = _chars.length;
      int _dlen = _key.length;
      int _idx  = 0;

      for (int _ix = 0; _ix < _blen; _ix++)
      {
          _idx = _ix % _dlen;
          int _c = _chars[_ix] - _key[_idx];
          if (_c <= 0) _c += 127;
          _chars[_ix] = (char)_c;
      }
      return(new String(_chars));
  }
}
