package oracle.apiplatform.policies.sdk.pt;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class PayloadTemplateFactory {
  static final PayloadTemplateFactory gFactory = new PayloadTemplateFactory();
  
  static PayloadTemplateFactory instance() {
    return gFactory;
  }
  
  public PayloadTemplate createTemplate(String template) throws Exception {
    List<String> contents = readTemplate(template);
    writeTemplateJavaSource(contents);
    compileTemplate();
    return loadTemplate();
  }
  
  private List<String> readTemplate(String template) {
    PayloadTemplateReader r = new PayloadTemplateReader(template);
    List<String> contents = new ArrayList<>();
    String content;
    while ((content=r.readNextSection()) != null) {
      contents.add(content);
    }
    return contents;
  }
  
  private void writeTemplateJavaSource(List<String> contents) throws IOException {
    PayloadTemplateWriter w = new PayloadTemplateWriter(contents);
    w.write();
  }
  
  private void compileTemplate() throws Exception {
    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    StandardJavaFileManager fileManager = compiler.getStandardFileManager(null, null, null);
    Iterable<? extends JavaFileObject> compilationUnits =
        fileManager.getJavaFileObjects(new File("/tmp/PayloadTemplateImpl.java"));
    List<String> compilerOptions = new ArrayList<>();
    compilerOptions.add("-classpath");
    compilerOptions.add(new File(BasePayloadTemplateImpl.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
    JavaCompiler.CompilationTask task =  compiler.getTask(null, fileManager,  null, compilerOptions, null, compilationUnits);
    task.call();
  }
  
  private PayloadTemplate loadTemplate() throws Exception {
    URL[] classLoaderUrls = new URL[]{new URL("file:///tmp/")};
       
    // Create a new URLClassLoader 
    URLClassLoader cl = new URLClassLoader(classLoaderUrls, PayloadTemplate.class.getClassLoader());
    
    // Load the target class
    Class c = cl.loadClass("PayloadTemplateImpl");
    PayloadTemplate t = (PayloadTemplate)c.newInstance();
    return t;
  }
}
