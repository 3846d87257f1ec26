// Stand-in for the missing pen-and-ink utility library: reading and writing files.
package org.sigtec.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileHandler {

  private static final Logger LOGGER = Logger.getLogger(FileHandler.class.getName());

  /** Writes the text (UTF-8) to dir/name, creating dir; a failure is logged. */
  public static void writeFile(String dir, String name, String content) {
    try {
      Path directory = Files.createDirectories(Paths.get(dir));
      Files.write(directory.resolve(name), content.getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      LOGGER.log(Level.SEVERE, "Cannot write " + name + " in " + dir, e);
    }
  }

  /** The bytes of a classpath resource of that name, else of the file of that name. */
  public static byte[] readBytesFromResource(String name) throws IOException {
    InputStream in = FileHandler.class.getClassLoader().getResourceAsStream(name);
    if (in == null) {
      return Files.readAllBytes(Paths.get(name));
    }
    try (InputStream resource = in) {
      return resource.readAllBytes();
    }
  }
}
