// Stand-in for ReLinker's ZipFileInZipEntry: the open APK and the library's entry in it.
package unnamed;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ApkEntry {
    public ZipFile zipFile;
    public ZipEntry entry;
}
