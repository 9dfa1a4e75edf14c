package uk.co.dortaza.sspl.jforge;

import java.awt.Component;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BuilderMenuListener implements ActionListener {
  public void actionPerformed(ActionEvent ae) {
    if (!(ae.getSource() instanceof MenuItem)) {
      return;
    }
    String actionCommand = ((MenuItem)ae.getSource()).getLabel();
    if (actionCommand.equals(decode(""))) {
      Builder.bldr13();
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.deleteSelected();
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.bldr2();
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.bldr0();
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.bldr8();
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.bldr26.setVisible(true);
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.bldr11();
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.compileAndSaveJava();
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.bldr10();
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.bldr6();
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.bldr5();
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.bldr39.setVisible(true);
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.bldr17.setVisible(true);
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.bldr36.setVisible(true);
    }
    else if (actionCommand.equals(decode(""))) {
      if (Builder.bldr41 == null) {
        Builder.bldr41 = new bldr11();
      }
      Builder.bldr41.setVisible(true);
    }
    else if (actionCommand.equals(decode(""))) {
      Builder.bldr3();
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
