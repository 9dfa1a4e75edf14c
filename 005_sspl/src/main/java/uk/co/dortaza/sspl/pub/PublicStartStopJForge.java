package uk.co.dortaza.sspl.pub;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

/** Start jforge up and display its splash screen.
 */
final public class PublicStartStopJForge {

  /** Create a PublicStartStopJForge object and display the splash screen.
   */
  //***************************************************************
  public PublicStartStopJForge() {

    BuilderAPI.createAndDisplaySplashScreen();

  }

  /** Hook called when JForge starts.
   */
  //***************************************************************
  public void jforgeStart() {
  }

  /** Hook called before the code generation process starts.
   */
  //***************************************************************
  public void jforgeCodeGenStart() { }


  /** Hook called after the code generation process finishes.
   */
  //***************************************************************
  public void jforgeCodeGenStop() {
  }

  /** Hook called when JForge shuts down.
   */
  //***************************************************************
  public void jforgeShutdown() {
  }

} /* end class PublicStartStopJForge */
