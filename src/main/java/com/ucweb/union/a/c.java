/*
 * Runs a state machine in onEventMainThread: each event sets the state l, and the loop keeps
 * running states until one hands a runnable to h (states 2, 5, 9) or leaves l at 0. State 4 opens
 * a file if none is open; state 5 gives o, an e, to h to drain pendingLines, and e's result picks
 * state 6 to archive the file or 7 to finish. States 8 to 10 close the current file, then resume
 * writing if lines are still queued. Subclasses decide through a(long) when a file is large enough
 * to archive.
 */
package com.ucweb.union.a;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Appends queued lines to a file in work directory i and moves finished files into archive
 * directory archiveDirectory. Every state change goes through the loop in onEventMainThread.
 */
public abstract class c extends a_2 {

    /**
     * Receives the runnables n, o and p in states 2, 5 and 9 through execute.
     */
    private static com.ucweb.union.base.g.b h;

    /**
     * 文件的标签，拼接文件名
     */
    public final String a;
    /**
     * 新文件所在的工作目录
     */
    final String i;
    /**
     * 文件的归档目录
     */
    public final String archiveDirectory;
    /**
     * State 4 checks it, e drains it, and state 7 clears it when no write could start.
     */
    public final ConcurrentLinkedQueue<String> pendingLines = new ConcurrentLinkedQueue();

    /**
     * Set true in state 3 and false in state 1.
     */
    public volatile boolean d;
    /**
     * 正在关闭
     */
    public volatile boolean f;

    /**
     * The reverse of d: true in state 1, false in state 3.
     */
    public volatile boolean c;

    /**
     * True from state 4 or 8 until state 7 or 10 ends the step.
     */
    public volatile boolean busy;

    private final Runnable n = new d(this);

    private final Runnable o = new e(this);

    private final Runnable p = new f(this);
    /**
     * The file being written; k is the writer b(File) opened on it, and c() clears both so the
     * next state 4 opens a new file.
     */
    File j;

    com.ucweb.union.base.d.b k;

    /**
     * Copied into j and opened in state 3; cleared in state 1.
     */
    File m;

    /**
     * The state the loop runs next; 0 ends the loop.
     */
    private int l;

    static {
        c.class.getSimpleName();
        h = com.ucweb.union.base.g.b.a;
        new HashSet<>();
    }

    /**
     * 构造函数
     *
     * @param tag              标记哪个文件
     * @param workDirectory    新文件的工作目录
     * @param archiveDirectory 归档目录
     */
    public c(String tag, String workDirectory, String archiveDirectory) {
        this.a = tag;
        this.i = workDirectory;
        this.archiveDirectory = archiveDirectory;
        a().a(this);

    }

    /**
     * 返回 true 时归档当前文件
     */
    public abstract boolean a(long fileLength);

    public abstract File a(File[] workFiles);


    /**
     * Keeps the file name and moves the file into archiveDirectory with renameTo.
     */
    public final void a(File file) {
        com.ucweb.union.base.a.a_2.g();
        String name = file.getName();
        File archive = new File(this.archiveDirectory, name);
        file.renameTo(archive);
    }

    /**
     * Hands k to ads.e.a before moving j, and clears neither field; c() does that.
     */
    public final void b() {
        com.ucweb.union.base.a.a_2.g();
        if (this.k != null) {
            com.ucweb.union.ads.e.a(this.k);
        }
        if (this.j != null) {
            a(this.j);
        }
    }


    /**
     * Opens in append mode, so lines add to an existing file; returns null when file is null or
     * cannot be opened, and state 4 then skips writing.
     */
    private static com.ucweb.union.base.d.b b(File file) {
        boolean append = true;
        com.ucweb.union.base.d.b writer = null;
        if (file != null) {
            try {
                FileOutputStream fos = new FileOutputStream(file, append);
                writer = com.ucweb.union.base.d.g.a(com.ucweb.union.base.d.g.a(fos));
            } catch (FileNotFoundException e) {
            }
        }
        return writer;
    }

    /**
     * Needs j non-null, since it reads j's name after b() moved the file.
     */
    private void c() {
        // 归档当前文件并发出通知
        b();
        new com.ucweb.union.base.b.a_2().b(0xfffffc18, new File(archiveDirectory, j.getName()));
        j = null;
        k = null;
        a(new b(this, 0xffffff9b));
    }

    public void onEventMainThread(com.ucweb.union.base.c.a.b event) {

        if (event.a(this)) {
            l = event.a;
            // action 为 1 时跳出循环，等待异步任务回调
            int action = event.c;

            do {
                int nextState = l;

                l = 0; // 目前状态的重置

                switch (nextState) {

                    default:
                        break;

                    // State 1 resets the file fields and goes straight on to state 2 in the same
                    // pass.
                    case 1:

                        c = true;
                        d = false;

                        k = null;
                        j = null;
                        m = null;

                        l = 2;
                        action = 0;
                        break;

                    case 2: // 将任务放到线程池中异步执行

                        h.execute(n);
                        action = 1;
                        break;

                    // Takes m as the current file and opens it; l stays 0, so the loop ends after
                    // posting.
                    case 3:
                        c = false;
                        d = true;
                        j = m;
                        k = b(m);
                        a(new b(this, 0xffffff9c));

                        break;

                    case 4: // 文件写入阶段
                        busy = true;

                        // With tag "net", a_2.e() returning X and time 12345, the file is
                        // net-X-12345 in directory i.
                        if (k == null) {
                            // 文件名由 tag、a_2.e() 的值和当前时间拼接而成
                            j = new File(i,
                                    (a + "-" + com.ucweb.union.base.a.a_2.e() + "-" + System.currentTimeMillis()));
                            k = b(j);
                        }


                        boolean hasFile = false;

                        // 写入器可用且有待写内容
                        if (k != null && !pendingLines.isEmpty()) {
                            hasFile = true;
                        }

                        //有内容，将跳到写状态      否则，直接跳到完成状态
                        if (hasFile) {
                            // 写数据
                            l = 5;
                            action = 0;
                        } else {
                            // 不写数据
                            l = 7;
                            // -1 sends state 7 to its default branch, which clears the queue, so
                            // lines are dropped when the writer could not be opened.
                            action = -1;
                        }

                        break;
                    case 5:
                        // 执行写任务
                        h.execute(o);
                        action = 1;
                        break;
                    case 6:
                        c();
                        l = 7;
                        // Action 2 makes state 7 skip its own notice, since c() already posted
                        // one.
                        action = 2;
                        break;
                    case 7:
                        busy = false;
                        switch (action) {
                            default:
                                pendingLines.clear();
                                break;
                            // Case 0 falls through to case 2: both recheck the queue, then begin
                            // closing if f is set.
                            case 0:

                            case 2:
                                // Lines added during the write send the loop back to state 4 in
                                // the same pass, since action is 0 or 2.
                                if (!pendingLines.isEmpty()) {
                                    //并没有都写完
                                    l = 4;
                                } else {
                                    if (f) {
                                        l = 8;
                                        action = 0;
                                    } else {
                                        if (action == 0) {
                                            a(new b(this, 0xffffff9a));
                                        }
                                    }
                                }

                                break;
                        }
                        break;
                    case 8: // 关闭阶段
                        busy = true;
                        f = true;
                        if (j != null) {
                            //存在文件了
                            l = 9; // 关闭文件
                            action = 0;
                        } else {
                            // No file is open, so state 10 runs with action -1 and archives
                            // nothing.
                            l = 10;
                            action = -1;
                        }
                        break;
                    case 9:
                        h.execute(p);
                        action = 1;
                        break;
                    case 10:
                        busy = false;
                        f = false;

                        switch (action) {
                            case 0:
                                // Archives the closed file; lines queued meanwhile then restart
                                // writing at state 4 with a new file.
                                c();
                                break;
                        }

                        if (!pendingLines.isEmpty()) {
                            l = 4;
                        }
                        break;
                }
            } while (action != 1 && l != 0);
        }


    }
}
