package sorting;

import java.io.File;
import java.util.Comparator;

/**
 * Orders file paths by the time the file was last changed: order 1 puts the newest first, any
 * other the oldest first.
 */
public final class FileComparator implements Comparator<String> {
    public final int order;

    public FileComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(String first, String second) {
        int oldestFirst = Long.compare(new File(first).lastModified(), new File(second).lastModified());
        return order == 1 ? -oldestFirst : oldestFirst;
    }
}
