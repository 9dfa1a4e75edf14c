/*
 * Filename filter that accepts names ending with the given suffix and, whatever their name,
 * entries that are directories in the listed folder.
 */
package uk.co.dortaza.sspl.jforge;

class SuffixFilenameFilter
  implements java.io.FilenameFilter
{
  private String suffix;
  
  public SuffixFilenameFilter(String s)
  {
    suffix = s;
  } //SuffixFilenameFilter(String)
  
  public boolean accept(java.io.File file, String s)
  {
    return (s.endsWith(suffix)) ? true : 
      (new java.io.File(file, s).isDirectory());
  } //accept(java.io.File, String)
  
}
