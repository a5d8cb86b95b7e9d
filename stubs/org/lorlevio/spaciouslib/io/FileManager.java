// spaciouslib replacement.
package org.lorlevio.spaciouslib.io;

import java.io.*;
import java.nio.file.Files;

public class FileManager extends File {
    public FileManager(String path) {
        super(path);
    }

    public void initFile(byte[] content) throws IOException {
        if (!exists()) Files.write(toPath(), content);
    }

    public void create() {
        try {
            createNewFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
