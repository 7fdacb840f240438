// Stand-in for the B4A runtime's File (the original runtime is not available); see README.
// DirAssets names the app's assets, read through the AssetManager; other dirs are real folders.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() { return ASSETS; }
    public static String getDirInternal() { return BA.applicationContext.getFilesDir().getPath(); }
    public static String getDirRootExternal() { return Environment.getExternalStorageDirectory().getPath(); }

    public static boolean getExternalWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static InputStream open(String dir, String file) throws IOException {
        return dir.equals(ASSETS) ? BA.applicationContext.getAssets().open(file)
                : new FileInputStream(new java.io.File(dir, file));
    }

    public static boolean Exists(String dir, String file) {
        if (!dir.equals(ASSETS))
            return new java.io.File(dir, file).exists();
        try {
            open(dir, file).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    public static void Copy(String dir1, String file1, String dir2, String file2) throws IOException {
        try (InputStream in = open(dir1, file1); OutputStream out = new FileOutputStream(new java.io.File(dir2, file2))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        }
    }

    public static InputStreamWrapper OpenInput(String dir, String file) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(open(dir, file));
        return w;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String file, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(new java.io.File(dir, file), append));
        return w;
    }

    /** One item per line. */
    public static List ReadList(String dir, String file) throws IOException {
        List l = new List();
        l.Initialize();
        TextReaderWrapper r = new TextReaderWrapper();
        r.Initialize(open(dir, file));
        for (String line; (line = r.ReadLine()) != null; )
            l.Add(line);
        r.Close();
        return l;
    }

    public static void WriteList(String dir, String file, List list) throws IOException {
        TextWriterWrapper w = new TextWriterWrapper();
        w.Initialize(OpenOutput(dir, file, false).getObject());
        for (int i = 0; i < list.getSize(); i++)
            w.WriteLine(String.valueOf(list.Get(i)));
        w.Close();
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException { getObject().close(); }
    }

    public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
        public void Initialize(InputStream in) {
            setObject(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        }

        public String ReadLine() throws IOException { return getObject().readLine(); }
        public void Close() throws IOException { getObject().close(); }
    }

    public static class TextWriterWrapper extends AbsObjectWrapper<BufferedWriter> {
        public void Initialize(OutputStream out) {
            setObject(new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)));
        }

        public void WriteLine(String text) throws IOException { getObject().write(text + "\n"); }
        public void Flush() throws IOException { getObject().flush(); }
        public void Close() throws IOException { getObject().close(); }
    }
}
