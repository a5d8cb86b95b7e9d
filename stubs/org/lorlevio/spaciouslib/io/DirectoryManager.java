// spaciouslib replacement.
package org.lorlevio.spaciouslib.io;

import java.io.File;

public class DirectoryManager extends File {
    public DirectoryManager(String path) {
        super(path);
    }
}
