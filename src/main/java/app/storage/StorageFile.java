/*
 * Abstract file handle covering existence and type checks, size, parent and child navigation,
 * listing, renaming, deletion, directory creation, and reads, writes and seeks on an opened file.
 * The static fromPath always produces a LocalFile. The static child resolves names only under a
 * LocalFile parent.
 */
package app.storage;

import io.file.LocalFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class StorageFile {

    /**
     * Mode values passed to open and seek.
     */
    public enum AccessMode {
        Read,
        Write,
        RW
    }

    public static StorageFile fromPath(String path) {
        // Every path becomes a LocalFile; no other subclass is chosen here.
        return new LocalFile(path);
    }

    public abstract boolean canWrite();

    public abstract boolean exists();

    public abstract void open(AccessMode mode) throws FileNotFoundException;

    public abstract void seek(AccessMode mode, long position) throws IOException;

    public abstract File toFile();

    public abstract void write(byte[] buffer, int offset, int count) throws IOException;

    // Only local files can have children resolved; other kinds yield null
    public static StorageFile child(StorageFile parent, String name) {
        if (parent instanceof LocalFile) {
            // The child is built from the parent LocalFile and the name through LocalFile's
            // two-argument constructor.
            return new LocalFile((LocalFile) parent, name);
        }
        return null;
    }

    public abstract void delete();

    public abstract StorageFile getParent();

    public abstract boolean isDirectory();

    public abstract boolean isFile();

    public abstract boolean isRemote();

    public abstract boolean isTemporary();

    public abstract long length();

    public abstract StorageFile[] listFiles();

    public abstract boolean renameTo(StorageFile target);

    public abstract int read(byte[] buffer) throws IOException;

    public abstract String getName();

    public abstract String getPath();

    public abstract void close();

    public abstract boolean mkdirs();
}
