package oracle.apiplatform.policies.sdk.pt;

public class PayloadTemplateReader {
  private String mTemplate;
  private int mIndex;
  
  public PayloadTemplateReader(String template) {
    mTemplate = template;
  }
  
  /**
   * Returns the next section of the payload template.
   * Each section is either a segment of text to be printed as
   * is on output or an expression/statement 
   * (beginning with <% or <%= and ending with %>)
   *
   */
  public String readNextSection() {
    // An empty template yields no sections.
    if (mIndex >= mTemplate.length())
      return null;
    int i = mTemplate.indexOf("<%", mIndex);
    String result;
    if (i == mIndex) { // At the beginning of expression or statement
      int j = mTemplate.indexOf("%>",i);
      if (j < 0) {
        throw new RuntimeException("Missing %> after " + mTemplate.substring(i));
      }
      // Moves past %>, so the section keeps both markers for the writer to strip.
      j += 2;
      mIndex = j;
      result = mTemplate.substring(i,j);
    } else if (i < 0) { // Last section
      result = mTemplate.substring(mIndex);
      mIndex = mTemplate.length();
    } else {
      // Text up to the next <%. The marker itself starts the following section.
      result = mTemplate.substring(mIndex,i);
      mIndex = i;
    }
    return result;
  }
}
