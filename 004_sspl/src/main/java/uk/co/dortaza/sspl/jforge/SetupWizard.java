/*
 * Runs a five-page AWT setup wizard driven by one step counter that actionPerformed moves forward
 * or back on each button click. Leaving page index 1 takes the base directory the user typed,
 * builds a working directory path below it from system properties, creates that directory and
 * writes a serialized LicenseRecord plus three text files into it. Page index 3 refuses to advance
 * while either of two text fields is empty. Static helpers store the current time, digit-encoded,
 * in marker files whose location depends on a system property, and read those files back into one
 * number. Every label, path and message goes through decryptString, and closing the window or
 * finishing the last page ends the JVM.
 */
package uk.co.dortaza.sspl.jforge;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.Date;

/**
 * SetupWizard

 * Multi-step setup wizard: on leaving the second page it creates a
 * working directory below the chosen base directory and writes its
 * initial files there, and it exits after the last page.  Each step
 * is described by a short text shown in <tt>outputArea</tt>.
 */
class SetupWizard
extends SettingsFrame
implements ActionListener, WindowListener {

    /**
     * Current page index, 0 to 4 while shown; actionPerformed exits as soon as it reaches 5, and
     * it cannot drop below 0 because cancelButton is disabled on page 0.
     */
    private int step;

    /**
     * Serialized as is by writeStateFiles; if it cannot be serialized, writeObject throws, and the
     * error is caught there and shown as a message.
     */
    private LicenseRecord state
            = new LicenseRecord(decryptString(""));

    /**
     * Filled from a system property each time page 1 is entered, then overwritten with the field
     * contents when the user leaves page 1; both directory helpers build their paths from it.
     */
    private String baseDir;

    /**
     * Indexed directly by step, so it needs one entry for each of pages 0 to 4.
     */
    private String[] stepTexts = {
        decryptString(""),

        decryptString(""),

        decryptString(""),

        decryptString(""),

        decryptString("")};

    // Handle button clicks, advance wizard steps...

    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();
        // Cleared on every click so an old error does not stay beside a page it no longer applies
        // to.
        statusArea.setText("");
        if (source==okButton) {

            // Advance forwards...

            if ((step == 1)) {
                // The directory must exist before writeStateFiles writes into it. If either call
                // fails, it returns before step++, so the user stays on page 1 with the error
                // shown.
                baseDir = userName.getText();
                if (!ensureBaseDirectory()) {
                    return;
                }
                if (!writeStateFiles()) {
                    return;
                }
            }

            if ((step == 3)) {
                // Only truly empty fields are rejected; text made only of spaces passes this
                // check.
                if (userInfo.getText().equals("")) {
                    showMessage(decryptString(""));
                    return;
                }
                if (link.getText().equals("")) {
                    showMessage(decryptString(""));
                    return;
                }
            }
            // Reached only when every check for the current page passed, so a failed page never
            // advances.
            step++;
        }

        // Tested after the increment, so OK on page 4 exits at once; cancel cannot also apply,
        // because the source is only one button.
        if (step==5) {
            System.exit(0);
        }

        if (source==cancelButton) {

            // Step backwards...

            step--;
        }

        // cancelButton is only enabled after the first page...

        // Update the right side of the wizard panel...

        cancelButton.setEnabled(step>0);
        // Pages 0 to 3 share one OK label and the last page, where OK ends the program, gets
        // another.
        if (step<4) {
            okButton.setLabel(decryptString(""));
        }
        else {
            okButton.setLabel(decryptString(""));
        }

        outputArea.setText(stepTexts[step]);

        // Page 3 shows panels[1], page 1 shows panels[0], and pages 0, 2 and 4 share innerPanel.
        switch (step) {

        case 3:
            innerPanel2.removeAll();
            innerPanel2.add(panels[1]);
            break;

        case 1:
            innerPanel2.removeAll();
            innerPanel2.add(panels[0]);
            // Runs on every entry to page 1, including a step back from page 2, so a path the user
            // typed earlier is replaced by the property default.
            baseDir = System.getProperty(decryptString(""));
            userName.setText(baseDir);
            break;

        default:
            innerPanel2.removeAll();
            innerPanel2.add(innerPanel);
            break;

        }
        // Without validate the swapped child has no layout, and without repaint the old contents
        // can remain on screen.
        innerPanel2.invalidate();
        innerPanel2.validate();
        innerPanel2.repaint();

    }

    /**
     * Registers itself for window events so that closing exits, then centers the frame with the
     * width and height fields from the superclass.
     */
    SetupWizard() {
        addWindowListener(this);
        Dimension screenDim = getToolkit().getScreenSize();
        // For example, a screen 1920 wide with width 600 gives an x of (1920 - 600) / 2 = 660.
        setLocation((screenDim.width - (width)) / 2,
                    (screenDim.height - (height)) / 2);
        setVisible(true);

        outputArea.setText(stepTexts[0]);

        // The listeners are added after the frame is shown, with page 0 text already set and step
        // still at its default of 0.
        cancelButton.addActionListener(this);
        okButton.addActionListener(this);

    }

    // Parse as a long, yielding zero on error...

    private static long parseLongOrZero(String ss) {
        try {
            // Any text that is not a plain decimal long, such as "12a", gives 0, which
            // readStoredCounter treats as a missing value.
            return Long.parseLong(ss);
        }
        catch (NumberFormatException nfe) {
            return 0L;
        }
    }

    // Records the current time, digit-encoded, in marker files
    // that do not exist yet...

    static void writeTimestampFiles() {
        String secretDir1
                = System.getProperty(decryptString(""));
        String secretDir2
                = System.getProperty(decryptString(""));
        // Milliseconds since the epoch, written in decimal with no sign, so filterDigits sees only
        // digits and drops nothing.
        long l = (new Date()).getTime();
        String ss = (new Long(l)).toString();
        ss = filterDigits(ss);

        // The first system property value chooses which of two directory pairs to use. In each
        // branch the second candidate replaces the first when the first does not exist.
        if ((secretDir1.equals(decryptString(""))) || secretDir1.equals(decryptString(""))) {
            File sdf202back = new File(decryptString(""));
            if (!sdf202back.exists()) {
                sdf202back = new File(decryptString(""));
            }
            if (!sdf202back.exists()) {
                String sdfpath = sdf202back.getPath() + decryptString("");
                File sdf202f = new File(sdfpath);
                // Written only if the file is absent, so the first time recorded survives later
                // calls; I/O errors are swallowed and just leave no marker.
                if (!sdf202f.exists()) {
                    try {
                        FileOutputStream   fos = new FileOutputStream(sdf202f);
                        PrintWriter        pw = new PrintWriter(fos);
                        pw.println(ss);
                        pw.close();
                        fos.close();
                    }
                    catch (FileNotFoundException fnfe) {
                    }
                    catch (IOException ioe) {
                    }
                }
            }
        }
        else {
            if (secretDir1.equals(decryptString(""))) {
                File sdnm202back = new File(decryptString(""));
                if (!sdnm202back.exists()) {
                    sdnm202back = new File(decryptString(""));
                }
                if (sdnm202back.exists()) {
                    String sdfpath = sdnm202back.getPath() + decryptString("");
                    File sdf201f = new File(sdfpath);
                    if (!sdf201f.exists()) {
                        try {
                            FileOutputStream   fos = new FileOutputStream(sdf201f);
                            PrintWriter        pw = new PrintWriter(fos);
                            pw.println(ss);
                            pw.close();
                            fos.close();
                        }
                        catch (FileNotFoundException fnfe) {
                        }
                        catch (IOException ioe) {
                        }
                    }
                }
            }
        }

        // Write the same timestamp to a third location...

        String homeDir = System.getProperty(decryptString(""));
        // Joins three system property values and a literal into the directory of the third marker;
        // readStoredCounter builds the same path to read it back.
        homeDir += System.getProperty(decryptString(""));
        homeDir += decryptString("")
            + System.getProperty(decryptString(""));

        File sdf202no = new File(homeDir + decryptString(""));
        // Same rule as above: an existing file is kept. Returning on an error here has the same
        // effect as falling through, because nothing follows.
        if (!sdf202no.exists()) {
            try {
                FileOutputStream   fos = new FileOutputStream(sdf202no);
                PrintWriter        pw = new PrintWriter(fos);
                pw.println(ss);
                pw.close();
                fos.close();
            }
            catch (FileNotFoundException fnfe) {
                return;
            }
            catch (IOException ioe) {
                return;
            }
        }

    }

    /**
     * Returns false with a message only when the path exists but is not a directory, or when an
     * exception is thrown; otherwise it returns true. mkdir creates only the last path component,
     * so the base directory itself must already exist.
     */
    boolean ensureBaseDirectory() {
        try {
            // Built exactly as in writeStateFiles; the two must stay in step or the files would
            // land outside the directory created here.
            String dirs = baseDir;

            dirs += System.getProperty(decryptString(""));
            dirs += decryptString("");
            dirs += System.getProperty(decryptString(""));

            File dirf = new File(dirs);
            if (!dirf.exists()) {
                dirf.mkdir();
            }
            else {
                if (dirf.isDirectory()) {
                    // Reuse as is...
                }
                else {
                    showMessage(decryptString("") + dirs);
                    return false;
                }
            }
            return true;
        }
        catch (Exception se) {
            showMessage(decryptString("") + baseDir + "\n" + se);
            return false;
        }
    }

    boolean writeStateFiles() {
        try {
            String dirs = baseDir;

            dirs += System.getProperty(decryptString(""));
            dirs += decryptString("");
            dirs += System.getProperty(decryptString(""));

            File sio00 = new File(dirs + decryptString(""));
            // Each FileOutputStream replaces any existing file. The files are written in this
            // order, and an exception stops the rest while leaving earlier files in place.
            FileOutputStream fos = new FileOutputStream(sio00);
            ObjectOutputStream oo = new ObjectOutputStream(fos);
            oo.writeObject(state);
            oo.close();
            fos.close();

            File jfs010 = new File(dirs + decryptString(""));
            fos = new FileOutputStream(jfs010);
            PrintWriter pw = new PrintWriter(fos);
            // Creates the file with no content.
            pw.print("");
            pw.close();
            fos.close();

            // This file and the next each receive five fixed lines.
            File dev100 = new File(dirs + decryptString(""));
            fos = new FileOutputStream(dev100);
            pw = new PrintWriter(fos);
            pw.println(decryptString(""));
            pw.println(decryptString(""));
            pw.println(decryptString(""));
            pw.println(decryptString(""));
            pw.println(decryptString(""));
            pw.close();
            fos.close();

            File whoir00 = new File(dirs + decryptString(""));
            fos = new FileOutputStream(whoir00);
            pw = new PrintWriter(fos);
            pw.println(decryptString(""));
            pw.println(decryptString(""));
            pw.println(decryptString(""));
            pw.println(decryptString(""));
            pw.println(decryptString(""));
            pw.close();
            fos.close();

            return true;

        }
        catch (Exception se) {
            showMessage(decryptString("") + baseDir + "\n" + se);
            return false;
        }
    }


    // Maps every second character through a substitution table...

    private static String xorDecode(String code) {
        StringBuilder sb = new StringBuilder();
        // Only characters at even indexes are looked up, and odd ones are skipped; for a
        // six-character input, indexes 0, 2 and 4 each add one table entry.
        for (int i = 0; i < code.length(); i+=2) {
            switch (code.charAt(i)) {
                case '3' : sb.append(""); break;
                case 'K' : sb.append(""); break;
                case 'L' : sb.append(""); break;
                case 'Q' : sb.append(""); break;
                case 'T' : sb.append(""); break;
                case 'i' : sb.append(""); break;
                case 's' : sb.append(""); break;
                case 'w' : sb.append(""); break;
                case 'x' : sb.append(""); break;
                case 'y' : sb.append(""); break;
                default :  sb.append(""); break;
            }
        }
        return sb.toString();
    }

    // Show messages in statusArea...

    void showMessage(String message) {
        // Every error in this class ends up here, and actionPerformed clears it on the next click.
        statusArea.setText(message);
    }


    // Encodes each digit as two substitution strings...

    private static String filterDigits(String ss) {
        StringBuilder sb = new StringBuilder();
        // Each digit goes through both switches, so it appends one piece from the first table
        // followed by one from the second. Any other character is dropped.
        for (int i = 0; i < ss.length(); i++) {
            switch (ss.charAt(i)) {
                case '0' : sb.append(""); break;
                case '1' : sb.append(""); break;
                case '2' : sb.append(""); break;
                case '3' : sb.append(""); break;
                case '4' : sb.append(""); break;
                case '5' : sb.append(""); break;
                case '6' : sb.append(""); break;
                case '7' : sb.append(""); break;
                case '8' : sb.append(""); break;
                case '9' : sb.append(""); break;
                default : break;
            }
            switch (ss.charAt(i)) {
                case '0' : sb.append(""); break;
                case '1' : sb.append(""); break;
                case '2' : sb.append(""); break;
                case '3' : sb.append(""); break;
                case '4' : sb.append(""); break;
                case '5' : sb.append(""); break;
                case '6' : sb.append(""); break;
                case '7' : sb.append(""); break;
                case '8' : sb.append(""); break;
                case '9' : sb.append(""); break;
                default : break;
            }
        }
        return sb.toString();
    }

    // Reads the stored timestamps and returns the earlier one,
    // ignoring a zero first value...

    static long readStoredCounter() {
        // Stays empty when no file is read, so parsing it later gives 0.
        String sdf201 = "";
        String sdf202 = "";

        String secretDir1
                = System.getProperty(decryptString(""));
        String secretDir2
                = System.getProperty(decryptString(""));

        // Picks the same locations as writeTimestampFiles so it reads back what that method wrote.
        // Either branch stores its line in sdf201.
        if ((secretDir1.equals(decryptString(""))) || secretDir1.equals(decryptString(""))) {
            File sdf202back = new File(decryptString(""));
            if (!sdf202back.exists()) {
                sdf202back = new File(decryptString(""));
            }
            if (!sdf202back.exists()) {
                String sdfpath = sdf202back.getPath() + decryptString("");
                File sdf202f = new File(sdfpath);
                if (sdf202f.exists()) {
                    try {
                        InputStreamReader  isr = new FileReader(sdf202f);
                        LineNumberReader   lr = new LineNumberReader(isr);
                        sdf201 = lr.readLine();
                        lr.close();
                        isr.close();
                    }
                    catch (FileNotFoundException fnfe) {
                    }
                    catch (IOException ioe) {
                    }
                }
            }
        }
        else {
            if (secretDir1.equals(decryptString(""))) {
                File sdnm202back = new File(decryptString(""));
                if (!sdnm202back.exists()) {
                    sdnm202back = new File(decryptString(""));
                }
                if (sdnm202back.exists()) {
                    String sdfpath = sdnm202back.getPath() + decryptString("");
                    File sdf201f = new File(sdfpath);
                    if (sdf201f.exists()) {
                        try {
                            InputStreamReader  isr = new FileReader(sdf201f);
                            LineNumberReader   lr = new LineNumberReader(isr);
                            sdf201 = lr.readLine();
                            lr.close();
                            isr.close();
                        }
                        catch (FileNotFoundException fnfe) {
                        }
                        catch (IOException ioe) {
                        }
                    }
                }
            }
        }

        String homeDir = System.getProperty(decryptString(""));
        homeDir += System.getProperty(decryptString(""));
        homeDir += decryptString("")
            + System.getProperty(decryptString(""));

        File sdf202no = new File(homeDir + decryptString(""));
        if (sdf202no.exists()) {
            try {
                InputStreamReader  isr = new FileReader(sdf202no);
                LineNumberReader   lr = new LineNumberReader(isr);
                sdf202 = lr.readLine();
                lr.close();
                isr.close();
            }
            catch (FileNotFoundException fnfe) {
            }
            catch (IOException ioe) {
            }
        }

        // Each line is passed through xorDecode before parsing, reversing the encoding applied by
        // filterDigits on write.
        long l201 = parseLongOrZero(xorDecode(sdf201));
        long l202 = parseLongOrZero(xorDecode(sdf202));
        // Worked cases: 1000 and 2000 give 1000; 0 and 2000 give 2000; 3000 and 2000 give 2000.
        // With 1000 and 0 the test 1000 >= 0 holds, so 0 is returned.
        if ((l201 >= l202) || (l201==0)) {
            return l202;
        }
        return l201;
    }

    // WindowListener interface...

    public void windowActivated(WindowEvent event) { }

    public void windowClosed(WindowEvent event) { }

    /**
     * Ends the JVM from any page; only files already written on leaving page 1 remain.
     */
    public void windowClosing(WindowEvent event) {
        System.exit(0);
    }

    public void windowDeactivated(WindowEvent event) { }

    public void windowDeiconified(WindowEvent event) { }

    public void windowIconified(WindowEvent event) { }

    public void windowOpened(WindowEvent event) { }

    // XORs each character with a repeating five-value key...

    private static String decryptString(String msg) {
        // The key index cycles through five values, so for example character 7 uses case 7 % 5 =
        // 2. Because XOR is its own inverse, the same routine both encodes and decodes.
        char[] ca = msg.toCharArray();
        int i = 0;
        do {
            int n;
            switch (i % 5) {
                case 0: n = 88;  break;
                case 1: n = 119; break;
                case 2: n = 36;  break;
                case 3: n = 93;  break;
                default: n = 119; break;
            }
            ca[i] ^= n;
            i++;
        } while (i < ca.length);
        return new String(ca);
    }

}
