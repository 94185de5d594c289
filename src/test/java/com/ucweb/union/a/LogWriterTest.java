/*
 * Tests the log writer c through SizeWriter, which counts a file as full by byte length and
 * reopens the first leftover work file. Each post adds lines to c's pendingLines and puts a state
 * event on the shared bus. It then blocks until onEventMainThread, running on the bus's dispatcher
 * thread, finds the writer idle. The tests then read the work and archive folders in name order
 * and compare their contents.
 */
package com.ucweb.union.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The log writer c: writing queued lines, archiving full files, reopening a file. */
public class LogWriterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Full above limit bytes; reopens the first file left in the work directory. */
    static class SizeWriter extends c {
        /**
         * A file is full once its length is above this many bytes.
         */
        private final long limit;
        /**
         * Starts with no permits; each settled event adds one, which post takes.
         */
        private final Semaphore settled = new Semaphore(0);

        SizeWriter(File dir, long limit) {
            // The work and archive folders sit under the given folder and are the ones contents()
            // reads.
            super("t", new File(dir, "work").getPath(), new File(dir, "archive").getPath());
            this.limit = limit;
        }

        @Override
        public boolean a(long length) {
            // The comparison is strict: with limit 4, "aaaaa\n" at 6 bytes is full, while "c\n" at
            // 2 bytes is not.
            return length > limit;
        }

        @Override
        public File a(File[] files) {
            // With no leftover files it returns null.
            return files.length > 0 ? files[0] : null;
        }

        @Override
        public void onEventMainThread(com.ucweb.union.base.c.a.b event) {
            super.onEventMainThread(event);
            // super handles the event first, so the check sees the state after handling. A permit
            // is given only for an event that a(this) accepts and while c, busy and f are all
            // false.
            if (event.a(this) && !c && !busy && !f) {
                settled.release();
            }
        }

        void post(int state, String... lines) throws Exception {
            pendingLines.addAll(Arrays.asList(lines));
            a().d(new com.ucweb.union.base.c.a.b(this, state, 0));
            // A writer that never settles fails after 10 seconds instead of hanging the test.
            if (!settled.tryAcquire(10, TimeUnit.SECONDS)) {
                throw new AssertionError("writer did not settle after state " + state);
            }
            Thread.sleep(2); // work files are named by the millisecond
        }
    }

    private String[] contents(String dir) throws Exception {
        File[] files = new File(tmp.getRoot(), dir).listFiles();
        // Files compare by path, so work files named by time come out oldest first.
        Arrays.sort(files);
        String[] texts = new String[files.length];
        for (int n = 0; n < files.length; n++) {
            texts[n] = new String(Files.readAllBytes(files[n].toPath()), StandardCharsets.UTF_8);
        }
        return texts;
    }

    @Test
    public void queuedLinesLandInTheWorkFile() throws Exception {
        SizeWriter writer = new SizeWriter(tmp.getRoot(), 1000);
        writer.post(1);
        // Each queued line is written with a trailing newline, giving "one\ntwo\n".
        writer.post(4, "one", "two");
        assertArrayEquals(new String[] {"one\ntwo\n"}, contents("work"));
        assertEquals(0, contents("archive").length);
    }

    @Test
    public void fullFilesAndTheClosedFileAreArchived() throws Exception {
        // With limit 4, each five-letter line makes its file full, so it is archived, while "c\n"
        // stays in work. State 8 then moves that last work file to the archive too.
        SizeWriter writer = new SizeWriter(tmp.getRoot(), 4);
        writer.post(1);
        writer.post(4, "aaaaa");
        writer.post(4, "bbbbb");
        writer.post(4, "c");
        assertArrayEquals(new String[] {"aaaaa\n", "bbbbb\n"}, contents("archive"));
        assertArrayEquals(new String[] {"c\n"}, contents("work"));
        writer.post(8);
        assertArrayEquals(new String[] {"aaaaa\n", "bbbbb\n", "c\n"}, contents("archive"));
        assertEquals(0, contents("work").length);
    }

    @Test
    public void aPickedFileIsReopenedForAppend() throws Exception {
        // A file already in the work folder is picked up and appended to, so the new line follows
        // "old".
        File old = new File(tmp.newFolder("work"), "t-old");
        Files.write(old.toPath(), "old\n".getBytes(StandardCharsets.UTF_8));
        SizeWriter writer = new SizeWriter(tmp.getRoot(), 1000);
        writer.post(1);
        writer.post(4, "new");
        assertArrayEquals(new String[] {"old\nnew\n"}, contents("work"));
    }
}
