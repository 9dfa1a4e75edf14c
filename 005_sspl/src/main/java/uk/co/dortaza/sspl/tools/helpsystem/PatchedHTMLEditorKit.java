/*
 * Extends the HTML editor kit with its own mouse-driven link handling, and install registers one
 * LinkController as both mouse and motion listener on a pane. Each click or move over a
 * non-editable pane is mapped to a document offset. The anchor href at that offset is resolved
 * against the document base, and entered, activated and exited hyperlink events are fired on the
 * pane. The controller remembers the last hovered URL, so moving within one link fires a single
 * entered event.
 */
package uk.co.dortaza.sspl.tools.helpsystem;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.MouseInputAdapter;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class PatchedHTMLEditorKit extends HTMLEditorKit 
{
	/**
	 * Action codes for handleLink; the controller itself passes the literals 0 and 1.
	 */
	public static final int JUMP = 0;

  public static final int MOVE = 1;
	
	PatchedHTMLEditorKit.LinkController linkController = new PatchedHTMLEditorKit.LinkController();
  public void install(JEditorPane pane)
  {
    pane.addMouseListener(this.linkController);
    pane.addMouseMotionListener(this.linkController);
  }
  
  public static class LinkController extends MouseInputAdapter
    implements Serializable
  {
    /**
     * URL the pointer was last reported over, or null after an exited event.
     */
    URL lastUrl = null;

    // action 0 is a click, 1 a mouse move
    protected void handleLink(int offset, JEditorPane pane, int action)
    {
      Document document = pane.getDocument();
      if ((document instanceof HTMLDocument))
      {
        HTMLDocument htmlDocument = (HTMLDocument)document;
        // Set to 1 when an exited event must follow: after any click on a link, or when the
        // pointer leaves one.
        int i = 0;
        Element element = htmlDocument.getCharacterElement(offset);
        AttributeSet anchor = (AttributeSet)element.getAttributes().getAttribute(HTML.Tag.A);

        String href = anchor != null ? (String)anchor.getAttribute(HTML.Attribute.HREF) : null;

        HyperlinkEvent event = null;
        if (href != null)
        {
          URL url = null;
          try
          {
            // Relative hrefs resolve against the document base; a malformed one leaves url null,
            // and a click still fires ACTIVATED with that null URL.
            url = new URL(htmlDocument.getBase(), href);
          }
          catch (MalformedURLException e)
          {
            url = null;
          }
          if ((action == 1) && (url != null) && (!url.equals(this.lastUrl)))
          {
            event = new HyperlinkEvent(pane, HyperlinkEvent.EventType.ENTERED, url, href);

            this.lastUrl = url;
          }
          else if (action == 0)
          {
            event = new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, url, href);

            i = 1;
          }
          else
          {
            // A move that stays on the same link, or lands on a malformed href, fires nothing and
            // leaves lastUrl unchanged.
            return;
          }
          pane.fireHyperlinkUpdate(event);
        }
        else if (this.lastUrl != null)
        {
          // The pointer moved off a link onto plain text, so the remembered link needs an exited
          // event.
          i = 1;
        }
        if (i != 0)
        {
          event = new HyperlinkEvent(pane, HyperlinkEvent.EventType.EXITED, this.lastUrl, null);

          pane.fireHyperlinkUpdate(event);
          this.lastUrl = null;
        }
      }
    }

    public void mouseClicked(MouseEvent event)
    {
      JEditorPane pane = (JEditorPane)event.getSource();
      if (!pane.isEditable())
      {
        // A negative offset means the point maps to no text position, so the event is ignored.
        int i = pane.viewToModel(new Point(event.getX(), event.getY()));

        if (i >= 0) {
          handleLink(i, pane, 0);
        }
      }
    }

    public void mouseMoved(MouseEvent event)
    {
      JEditorPane pane = (JEditorPane)event.getSource();

      if (!pane.isEditable())
      {
        int i = pane.viewToModel(new Point(event.getX(), event.getY()));

        if (i >= 0) {
          handleLink(i, pane, 1);
        }
      }
    }
  }

}
