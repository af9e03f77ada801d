// Stand-in for RongCloud push's io.rong.push.RongPushClient: checkManifest checks that the app
// may use the network, which the push channel needs.
package io.rong.push;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;

import io.rong.push.common.RongException;

public class RongPushClient {

    public static void checkManifest(Context context) throws RongException {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RongException(e.toString());
        }
        if (info.requestedPermissions == null
                || !Arrays.asList(info.requestedPermissions).contains(Manifest.permission.INTERNET)) {
            throw new RongException("AndroidManifest.xml lacks " + Manifest.permission.INTERNET);
        }
    }
}
