package uk.co.dortaza.sspl.pub;

import uk.co.dortaza.sspl.jforge.BuilderAPI;

/**
 * class PublicStartStopJForge
 * Class implementing how to run in Builder
 */

public final class PublicStartStopJForge {
  
  /**
   * Action to take at code generation end
   */
  public void jforgeCodeGenStop() {
  }

  /**
   * Action to take at code generation start
   */
  public void jforgeCodeGenStart() {
  }

  /**
   * Action to take at shutdown
   */
  public void jforgeShutdown() {
  }

  /**
   * Action to take at startup
   */
  public void jforgeStart() {
  }

  /**
   * Constructor
   */
  public PublicStartStopJForge() {
    BuilderAPI.createAndDisplaySplashScreen();
  }
}
