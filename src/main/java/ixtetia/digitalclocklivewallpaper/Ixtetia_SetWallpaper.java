/*
 * Opens the system live-wallpaper screen, then closes itself as soon as that screen returns.
 */
package ixtetia.digitalclocklivewallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class Ixtetia_SetWallpaper extends Activity{

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes on any result, whether the user set the wallpaper or backed out.
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        // From API 16 the intent names Ixtetia_Service, so its preview opens directly; older
        // versions get the generic chooser instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            String pkg = Ixtetia_Service.class.getPackage().getName();
            String cls = Ixtetia_Service.class.getCanonicalName();
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(pkg, cls));
        } else {
            intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        }
        startActivityForResult(intent, 0);
    }
}
