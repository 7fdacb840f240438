// Stand-in for the B4A runtime's MediaPlayer (the original runtime is not available); see README.
package anywheresoftware.b4a.objects;

import android.media.MediaPlayer;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class MediaPlayerWrapper extends AbsObjectWrapper<MediaPlayer> {
    public void Initialize() {
        setObject(new MediaPlayer());
    }

    /** Loads a sound file, from the assets when dir is File.DirAssets. */
    public void Load(String dir, String file) throws Exception {
        MediaPlayer mp = getObject();
        mp.reset();
        if (dir.equals(File.getDirAssets()))
            mp.setDataSource(BA.applicationContext.getAssets().openFd(file));
        else
            mp.setDataSource(new java.io.File(dir, file).getPath());
        mp.prepare();
    }

    public void Play() { getObject().start(); }
    public void Stop() { getObject().stop(); }
    public void Release() { getObject().release(); }
}
