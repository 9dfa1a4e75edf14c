package uk.co.dortaza.sspl.jforge;

import java.io.File;
import java.io.FilenameFilter;

/*
 * Filename filter that accepts names with the given suffix and all directories
 */

public class BuilderFNFilter implements FilenameFilter {
  private String suffix;

  public boolean accept( File pathname, String name ) {
	if (name.endsWith(this.suffix)) {
	  return true;
	}
	else {
	  File sub = new File(pathname, name);
	  return sub.isDirectory();
	}
  }

  public BuilderFNFilter(String suffix) {
	this.suffix = suffix;
  }
}
