/*
 * Example for the log writer com.ucweb.union.a.c: a writer with a size rule takes a few batches of
 * lines, rotates files that grow past LIMIT bytes, closes, and the files are printed.
 *
 * Run from the project root after the classes are built into target/classes:
 *     java -cp target/classes examples/logwriter/LogWriterExample.java [dir]
 * The writer works in [dir]/work and archives into [dir]/archive (a new temp dir if none given).
 */

import com.ucweb.union.a.c;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class LogWriterExample {

    private static final String TAG = "example";

    private static final long LIMIT = 64;

    /**
     * Archives the file once it holds more than limit bytes, and reopens the newest file left in
     * the work directory while it is still under the limit.
     */
    public static class SizeWriter extends c {

        private final long limit;

        private final Semaphore settled = new Semaphore(0);

        public SizeWriter(String tag, String work, String archive, long limit) {
            super(tag, work, archive);
            this.limit = limit;
        }

        @Override
        public boolean a(long length) {
            return length > limit;
        }

        @Override
        public File a(File[] files) {
            File newest = null;
            for (File file : files) {
                if (newest == null || file.lastModified() > newest.lastModified()) {
                    newest = file;
                }
            }
            return newest != null && newest.length() <= limit ? newest : null;
        }

        /**
         * Runs on the bus thread. After an event the writer has settled when it is not opening
         * (c), writing (busy) or closing (f).
         */
        @Override
        public void onEventMainThread(com.ucweb.union.base.c.a.b event) {
            super.onEventMainThread(event);
            if (event.a(this) && !this.c && !this.busy && !this.f) {
                settled.release();
            }
        }

        /**
         * Posts a state and waits until the writer has settled.
         */
        void post(int state) throws InterruptedException {
            a().d(new com.ucweb.union.base.c.a.b(this, state, 0));
            if (!settled.tryAcquire(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("writer did not settle after state " + state);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        File dir = args.length > 0 ? new File(args[0])
                : Files.createTempDirectory("logwriter").toFile();
        File work = new File(dir, "work");
        File archive = new File(dir, "archive");
        // Leave nothing from an earlier run of this example.
        for (File old : files(work)) {
            old.delete();
        }
        for (File old : files(archive)) {
            old.delete();
        }

        SizeWriter writer = new SizeWriter(TAG, work.getPath(), archive.getPath(), LIMIT);
        List<String> given = new ArrayList<>();

        writer.post(1); // open
        for (int batch = 1; batch <= 5; batch++) {
            for (int n = 1; n <= 3; n++) {
                String line = "batch " + batch + " line " + n;
                given.add(line);
                writer.pendingLines.add(line);
            }
            writer.post(4); // write
            // Work files are named by the millisecond: keep two files from sharing a name.
            Thread.sleep(2);
        }
        writer.post(8); // close: closes the current file and archives it

        System.out.println();
        System.out.println("Work directory " + work);
        print(work);
        System.out.println("Archive directory " + archive);
        print(archive);

        List<String> written = new ArrayList<>();
        for (File file : files(work)) {
            written.addAll(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
        }
        for (File file : files(archive)) {
            written.addAll(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
        }
        System.out.println();
        System.out.println(files(archive).size() + " archived files; the files hold exactly the "
                + given.size() + " lines given, in order: " + written.equals(given));
    }

    /**
     * This example's files in dir, oldest name first.
     */
    private static List<File> files(File dir) {
        File[] list = dir.listFiles((d, name) -> name.startsWith(TAG + "-"));
        if (list == null) {
            return new ArrayList<>();
        }
        Arrays.sort(list);
        return Arrays.asList(list);
    }

    private static void print(File dir) throws IOException {
        List<File> list = files(dir);
        if (list.isEmpty()) {
            System.out.println("  (no files)");
        }
        for (File file : list) {
            System.out.println("  " + file.getName() + " (" + file.length() + " bytes)");
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                System.out.println("    " + line);
            }
        }
    }
}
