/*
 * Static file helpers that create a file along with its parent directories, rename a file, and
 * read a bundled asset as UTF-8 text; errors are printed, not thrown.
 */
package app.fileutil;

import com.base.lib.base.BaseApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FileUtils2 {

  public static synchronized File createFile(String filePath) {
    File file = new File(filePath);
    File parent = new File(file.getParent());
    try {
      if (!parent.exists()) {
        // The file is created only if mkdirs succeeds, so the returned File may not exist on disk.
        if (parent.mkdirs()) {
          file.createNewFile();
        }
      } else if (!file.exists()) {
        file.createNewFile();
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return file;
  }

  public static void renameFile(File oldFile, File newFile) {
    try {
      // renameTo's boolean result is ignored, so a failed move goes unnoticed here.
      oldFile.renameTo(newFile);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static String readAsset(String filePath) {
    try {
      InputStream inputStream = BaseApplication.getAppContext().getAssets().open(filePath);
      InputStreamReader isr = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
      char[] input = new char[1024];
      int len = 0;
      StringBuilder sb = new StringBuilder();
      // Reads in 1024-char chunks until read returns -1 at end of stream.
      while ((len = isr.read(input)) > 0) {
        sb.append(new String(input, 0, len));
      }
      inputStream.close();
      return sb.toString();
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure returns "", the same as an empty asset.
      return "";
    }
  }
}
