/*
 * Turns a template string into a PayloadTemplate instance by generating, compiling and loading
 * Java source at run time. createTemplate splits the template into sections with
 * PayloadTemplateReader, and PayloadTemplateWriter emits PayloadTemplateImpl.java into a temporary
 * directory. That file is compiled with the system Java compiler and loaded from the directory
 * through a URLClassLoader. The directory is emptied and removed in a finally block whether or not
 * a step fails. instance() returns one shared factory.
 */
package oracle.apiplatform.policies.sdk.pt;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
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
    // Each template is written, compiled and loaded in a directory of its own, readable by this user only
    File dir = Files.createTempDirectory("PayloadTemplate").toFile();
    try {
      writeTemplateJavaSource(contents, dir);
      compileTemplate(dir);
      return loadTemplate(dir);
    } finally {
      // On success the class is already loaded and instantiated when this runs, so deleting its
      // file does not affect the returned object.
      for (File f : dir.listFiles()) {
        f.delete();
      }
      dir.delete();
    }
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
  
  private void writeTemplateJavaSource(List<String> contents, File dir) throws IOException {
    PayloadTemplateWriter w = new PayloadTemplateWriter(contents);
    w.write(dir);
  }
  
  private void compileTemplate(File dir) throws Exception {
    // Needs a JDK runtime, because ToolProvider returns null when no system compiler is available.
    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    StandardJavaFileManager fileManager = compiler.getStandardFileManager(null, null, null);
    Iterable<? extends JavaFileObject> compilationUnits =
        fileManager.getJavaFileObjects(new File(dir, "PayloadTemplateImpl.java"));
    List<String> compilerOptions = new ArrayList<>();
    compilerOptions.add("-classpath");
    // The classpath is the jar or directory BasePayloadTemplateImpl was loaded from, so the
    // generated class can extend it and import the sdk.pt package.
    compilerOptions.add(new File(BasePayloadTemplateImpl.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
    JavaCompiler.CompilationTask task =  compiler.getTask(null, fileManager,  null, compilerOptions, null, compilationUnits);
    // Diagnostics go to System.err, and since no -d option is given, javac writes
    // PayloadTemplateImpl.class beside its source where loadTemplate looks for it.
    boolean compiled = task.call();
    fileManager.close();
    if (!compiled) {
      throw new RuntimeException("Template compilation failed");
    }
  }
  
  private PayloadTemplate loadTemplate(File dir) throws Exception {
    URL[] classLoaderUrls = new URL[]{dir.toURI().toURL()};
       
    // Create a new URLClassLoader 
    URLClassLoader cl = new URLClassLoader(classLoaderUrls, PayloadTemplate.class.getClassLoader());
    
    // Load the target class
    Class c = cl.loadClass("PayloadTemplateImpl");
    return (PayloadTemplate)c.newInstance();
  }
}
